/*
 * Inflates the about page and writes the installed version name into it, prefixed with "V".
 */
package com.telrano.carlife.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrano.carlife.R;
import com.telrano.carlife.utils.DebugLog;

/**
 * 关于: shows the app's version; its exit button calls MainActivity.exit through android:onClick.
 */
public class AboutFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_about, container, false);
		try {
			// Read from the package manager, so a versionName of "1.0" shows as "V1.0". If the
			// package is not found, the text keeps its layout default and the error is only
			// logged.
			String version = getActivity().getPackageManager()
					.getPackageInfo(getActivity().getPackageName(), 0).versionName;
			((TextView) root.findViewById(R.id.tv_version)).setText("V" + version);
		} catch (PackageManager.NameNotFoundException e) {
			DebugLog.e("no package info");
		}
		return root;
	}
}
