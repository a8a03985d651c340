package com.telrano.carlife.mirrorlink;

import com.mirrorlink.android.commonapi.ICommonAPIService;

/** Told when the MirrorLink Common API service is bound. */
public interface ServiceConnectedCallback {
	void connected(ICommonAPIService service);
}
