package com.belrefen.tiku;

public final class R {
}
