package com.telrano.carlife.mirrorlink;

/** Told when the MirrorLink Common API service is lost or unbound. */
public interface ServiceDisconnectedCallback {
	void disconnected();
}
