// Stand-in for the Umeng feedback SDK, which no package registry serves: there is no feedback
// service, so nothing is synced and no screen opens.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {
	public FeedbackAgent(Context context) {
	}

	public void sync() {
	}

	public void startFeedbackActivity() {
	}
}
