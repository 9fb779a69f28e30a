package com.cyverio.dfcxdriver.beta.commonlib.adapter.anim;

import android.animation.Animator;
import android.view.View;

/**
 * The animators an adapter runs on an item view as it is bound.
 */
public interface BaseAnimation {

    Animator[] getAnimators(View view);
}
