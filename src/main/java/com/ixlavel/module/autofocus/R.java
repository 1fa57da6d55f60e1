package com.ixlavel.module.autofocus;

public final class R {
	private R() {}
}
