package com.fenrevel.core.notices;

import unnamed.FileProviderBase;

/**
 * A distinct subclass with no members of its own. All of its behavior comes from FileProviderBase.
 */
public final class UpdateFileProvider extends FileProviderBase {
}
