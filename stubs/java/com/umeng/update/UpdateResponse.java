// Stand-in for the Umeng update SDK's update info (not available from any registry): carries nothing.
package com.umeng.update;

public class UpdateResponse {
}
