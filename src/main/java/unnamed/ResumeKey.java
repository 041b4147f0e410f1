package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

/** The dispatcher a delayed continuation is resumed in, without dispatching again. */
public abstract class ResumeKey extends CoroutineDispatcher {
}
