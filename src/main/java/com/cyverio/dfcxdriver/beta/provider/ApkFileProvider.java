/*
 * Adds no behavior of its own; it only gives the app its own FileProvider subclass to declare.
 */
package com.cyverio.dfcxdriver.beta.provider;

import androidx.core.content.FileProvider;

public class ApkFileProvider  extends FileProvider {
}
