/*
 * Launch screen. It registers itself as the DAOFacade's reading listener and passes the
 * application context to set up the database helper. When readingFinalized is called back, it
 * detaches itself and opens ActivityDiary.
 */
package info.quarato.calorycounter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import info.quarato.calorycounter.dao.DAOFacade;
import info.quarato.calorycounter.listeners.IDataReadingListener;
import info.quarato.calorycounter.ui.ActivityDiary;

public class StartActivity extends AppCompatActivity implements IDataReadingListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);
        // The listener is set before the database helper so a completion signalled during that
        // setup already finds this activity registered.
        DAOFacade.getInstance().setDataReadingListener(this);
        DAOFacade.getInstance().setDataBaseHelper(getApplicationContext());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void readingFinalized() {
        DAOFacade daoFacade = DAOFacade.getInstance();
        // Detaches this activity from the shared facade before leaving it for the diary screen.
        daoFacade.setDataReadingListener(null);
        Intent intent = new Intent(getApplicationContext(), ActivityDiary.class);
        startActivity(intent);
    }
}
