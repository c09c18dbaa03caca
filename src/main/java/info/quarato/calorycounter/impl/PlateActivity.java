/*
 * An empty activity marked deprecated; it adds nothing to AppCompatActivity.
 */
package info.quarato.calorycounter.impl;

import android.support.v7.app.AppCompatActivity;

@Deprecated
public class PlateActivity extends AppCompatActivity {
}
