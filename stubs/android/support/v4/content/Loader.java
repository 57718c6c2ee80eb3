// Stand-in for the Android support library, written from its callers: replaces
// android.support.v4.content.Loader. The code uses it as a type and calls getId(); its loaders
// (CursorLoader) are framework loaders, whose getId() serves.
package android.support.v4.content;

public interface Loader<D> {

	int getId();
}
