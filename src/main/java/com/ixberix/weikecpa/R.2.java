package com.ixberix.weikecpa;

public final class R {
}
