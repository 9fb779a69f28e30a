/*
 * Inflates the zebra loading layout with no parent view, so the caller must attach the returned
 * view before its root layout attributes take effect.
 */
package com.cyverio.dfcxdriver.beta.commonlib.widget.zebra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cyverio.dfcxdriver.beta.commonlib.R;

public class ZebraLoadingUtil {

	public static View getLoadingView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_zebra_loading, null);

		return view;
	}

}
