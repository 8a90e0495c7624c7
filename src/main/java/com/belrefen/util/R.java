package com.belrefen.util;

public final class R {
}
