package com.garbenor.gdwx3;

public final class R {
}
