// Stand-in for the Android support library, written from its callers: replaces
// android.support.v4.a.n, the obfuscated Loader. The code uses it only as a type; its loaders
// (g) are framework loaders.
package android.support.v4.a;

public interface n<D> {
}
