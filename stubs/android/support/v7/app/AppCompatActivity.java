// Stand-in for the Android support library, written from its callers: replaces
// android.support.v7.app.AppCompatActivity.
package android.support.v7.app;

public class AppCompatActivity extends e {
}
