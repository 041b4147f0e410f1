package unnamed;

import androidx.core.provider.FontsContractCompat;

/** Told the outcome of a downloadable-font request: the typeface, or the failure code. */
public abstract class SyncClient extends FontsContractCompat.FontRequestCallback {
}
