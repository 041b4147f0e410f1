/*
 * Reads an installed package's signing signatures by requesting its PackageInfo with flag 64, the
 * signatures flag, and returning that info's signatures array.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class PackageSignatureReader extends AppUtils {
   @Override
   public final Signature[] getSignatures(PackageManager manager, String packageName) throws PackageManager.NameNotFoundException {
      return manager.getPackageInfo(packageName, 64).signatures;
   }

   public PackageSignatureReader(byte kind) {
      super(kind);
   }
}
