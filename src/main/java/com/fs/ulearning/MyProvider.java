/*
 * A FileProvider subclass that adds nothing, so it uses the inherited file-sharing behaviour.
 */
package com.fs.ulearning;

import androidx.core.content.FileProvider;

public class MyProvider extends FileProvider {


}
