/*
 * A callback interface with a single method, which is handed the Guide once it has been built.
 */
package com.cyverio.dfcxdriver.beta.commonlib.listener;

import com.blog.www.guideview.Guide;

public interface GuideCreateListener {
    /**
     * 创建完成，可以显示
     */
    void create(Guide guide);
}
