/*
 * Extends the AndroidX FileProvider with no added members, so all of its file-sharing behaviour is
 * inherited.
 */
package com.cyverio.dfcxdriver.beta.commonlib.provider;

import androidx.core.content.FileProvider;

public class MyProvider extends FileProvider {
}
