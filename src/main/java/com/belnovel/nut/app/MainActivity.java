/*
 * Main screen that hosts four tab fragments and reacts to events from the speed test. A RadioGroup
 * picks which of the four fragments fills the container. EventBus handlers disable the tabs while
 * a ping runs and enable them when it ends. They also show a toast when a test fails and show a
 * non-cancelable BadSpeedFragment dialog. The presenter is built with this activity as both its
 * context and its view. The activity registers on EventBus in onCreate and unregisters in
 * onDestroy. The fragment listener callbacks are empty.
 */
package com.belnovel.nut.app;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.githang.statusbar.StatusBarCompat;
import com.belnovel.nut.R;
import com.belnovel.nut.event.PingFinishedEvent;
import com.belnovel.nut.event.PingStartedEvent;
import com.belnovel.nut.event.ShowBadSpeedEvent;
import com.belnovel.nut.event.TestFailedEvent;
import com.belnovel.nut.helper.DataHelper;
import com.belnovel.nut.pImpl.MainPresenterImpl;
import com.belnovel.nut.ui.AdFragment;
import com.belnovel.nut.ui.AlertFragment;
import com.belnovel.nut.ui.BadSpeedFragment;
import com.belnovel.nut.ui.DingFragment;
import com.belnovel.nut.ui.LuFragment;
import com.belnovel.nut.ui.TanFragment;
import com.belnovel.nut.ui.WhiteBoardFragment;
import com.belnovel.nut.ui.ZhiFragment;
import com.belnovel.nut.vpInterface.VInterface;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class MainActivity extends AppCompatActivity implements ZhiFragment.ZhiFragmentListener,
        DingFragment.OnFragmentInteractionListener,
        TanFragment.OnFragmentInteractionListener,
        LuFragment.OnFragmentInteractionListener,VInterface.MainInterface,
        AlertFragment.OnAlertFragment ,
        AdFragment.OnAdFragmentListener,
        WhiteBoardFragment.OnWhiteBoardFragment,
        BadSpeedFragment.OnBadSpeedFragment
{
    private String   TAGS      = "MainActivity: ";
    private RadioGroup mRadioGroup = null;

    /**
     * Slot order matches the tabs: 0 zhi, 1 ding, 2 tan, 3 lu. Each instance is created once and
     * reused on every tab switch.
     */
    private Fragment[] mFragments = new Fragment[4];

    private RadioButton mRadioButtonHome;
    private RadioButton mRadioButtonDing;
    private RadioButton mRadioButtonTan;
    private RadioButton mRadioButtonLu;

    private MainPresenterImpl mainPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_speed );

        StatusBarCompat.setStatusBarColor( this, getResources().getColor( R.color.colorPrimary ), true );

        // Must run before initView, which uses the RadioGroup and the buttons found here.
        initData();

        initView();

        mainPresenter = new MainPresenterImpl( this, this );

        // Registered after the views exist, because the handlers touch the radio buttons.
        EventBus.getDefault().register( this );

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister( this );
    }

    private void initData() {
        //get view object id
        mRadioGroup = findViewById( R.id.speed_radio_group );

        //get fragment object
        mFragments[0] = ZhiFragment.newInstance( "1", "" );
        mFragments[1] = DingFragment.newInstance( "", "" );
        mFragments[2] = TanFragment.newInstance( "", "" );
        mFragments[3] = LuFragment.newInstance( "", "" );

        //get radio button

        mRadioButtonHome = findViewById( R.id.tab_zhi );
        mRadioButtonTan = findViewById( R.id.tab_tan );
        mRadioButtonLu = findViewById( R.id.tab_lu );
        mRadioButtonDing = findViewById( R.id.tab_ding );


    }

    private void initView() {
        // set on CheckedChange for radio group
        mRadioGroup.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() {
            // Lives in the listener and persists between calls, so a checked id that matches no
            // case reuses the last fragment chosen.
            Fragment mFragment = null;
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.tab_zhi:
                        mFragment = mFragments[0];
                        break;
                    case R.id.tab_ding:
                        mFragment = mFragments[1];
                        break;
                    case R.id.tab_tan:
                        mFragment = mFragments[2];
                        break;
                    case R.id.tab_lu:
                        mFragment = mFragments[3];
                        break;
                }
                if (mFragment != null) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    // replace removes whatever fragment is in the container before adding the
                    // chosen one. commit runs the change asynchronously.
                    ft.replace(R.id.fragment_container, mFragment).commit();
                }
            }
        } );

        // Checking the first tab fires the listener above, which puts ZhiFragment in place as the
        // initial content.
        mRadioButtonHome.setChecked( true );


    }

    /**
     * MainThread delivery lets the toast and view changes run whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void TestFailed( TestFailedEvent event)
    {
        Log.v( TAGS,"test failed event recevied!" );
        Toast.makeText( this, "测速失败，请重新测速", Toast.LENGTH_LONG ).show();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void PingStarted( PingStartedEvent event )
    {
        // Tabs stay locked from PingStartedEvent until PingFinishedEvent, so the visible fragment
        // cannot change while a ping runs.
        enableRadioButton( false );
    }

    public void enableRadioButton(boolean enb)
    {
        mRadioButtonHome.setEnabled( enb );
        mRadioButtonDing.setEnabled( enb );
        mRadioButtonTan.setEnabled( enb );
        mRadioButtonLu.setEnabled( enb );

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void PingFinished( PingFinishedEvent event )
    {
        enableRadioButton( true );
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void showBadSpeedDialog( ShowBadSpeedEvent event ) {

        // Found by tag. If a dialog with that tag is already visible, a repeated event returns
        // without stacking a second one. A tagged fragment whose dialog is not showing does not
        // block a new one.
        BadSpeedFragment shown = (BadSpeedFragment)getSupportFragmentManager().findFragmentByTag( DataHelper.BAD_SPEED_DIALOG );
        if ( shown != null) {
            if ( (shown.getDialog() != null ) && (shown.getDialog().isShowing()) )
            {
                return;
            }

        }

        BadSpeedFragment newBadSpeed = BadSpeedFragment.newInstance( "", "" );
        newBadSpeed.show( getSupportFragmentManager(), DataHelper.BAD_SPEED_DIALOG );
        // Back presses and outside touches will not dismiss the dialog.
        newBadSpeed.setCancelable( false );



    }

    /**
     * This and the following callbacks exist only to satisfy the fragment listener interfaces;
     * they do nothing.
     */
    @Override
    public void onZhiFragment( Uri uri )
    {

    }

    @Override
    public void onAdInteraction( Uri uri )
    {

    }

    @Override
    public void onDingFragment( Uri uri )
    {

    }

    @Override
    public void onTanFragment( Uri uri )
    {

    }

    @Override
    public void onLuFragment( Uri uri )
    {

    }

    @Override
    public void OnAlertFragment( Uri uri )
    {

    }

    @Override
    public void OnWhiteBoardFragment( Uri uri )
    {

    }

    @Override
    public void OnBadSpeedFragment( Uri uri )
    {

    }
}
