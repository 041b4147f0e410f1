package com.fenrevel.core.notices;

import androidx.core.content.FileProvider;

/**
 * A distinct subclass with no members of its own. All of its behavior comes from FileProvider.
 */
public final class UpdateFileProvider extends FileProvider {
}
