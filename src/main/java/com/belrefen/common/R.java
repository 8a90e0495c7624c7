package com.belrefen.common;

public final class R {
}
