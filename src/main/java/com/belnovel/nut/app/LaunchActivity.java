/*
 * Splash screen that waits a configured time and then moves to the next screen. The wait comes
 * from the default config's boot page time, or 3000 ms if that value is unreadable. When the timer
 * ends, startNext opens AdActivity if the config's boot-ad flag is exactly "1", and MainActivity
 * otherwise. Either way the splash finishes itself. The timer is kept in a field so that onDestroy
 * can cancel it.
 */
package com.belnovel.nut.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.annotation.Nullable;

import com.belnovel.nut.R;
import com.belnovel.nut.helper.ConfigHelper;


public class LaunchActivity extends Activity
{
    private String TAGS = "LaunchActivity";

    private CountDownTimer countDownTimer;


    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.activity_launch );
        startCountDown();
    }

    /**
     * 跳转到下级页面
     */
    public void startNext()
    {

        // Stays "0" if reading the config throws, so a failure leads to MainActivity.
        String ad = "0";
        try
        {
            ad = ConfigHelper.getInstance().getDefaultConfig().getBootad();
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }


        if ( "1".equals( ad ) ) //开报广告页面
        {
            startAdActivity();

        }
        else //不开报广告页面（"0"，空或其他值）
        {
            startMain();

        }


    }


    public void startCountDown()
    {
        long time;
        try
        {
            // Read as milliseconds. Text that is not a number, a null value or a config failure
            // all give the 3000 ms default.
            time = Long.parseLong( ConfigHelper.getInstance().getDefaultConfig().getBootpagetime() );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            time = 3000L;
        }

        // Ticks are ignored; only onFinish matters. The timer is stored so onDestroy can cancel
        // it.
        countDownTimer = new CountDownTimer( time, 1000 )
        {
            @Override
            public void onTick( long l )
            {

            }

            @Override
            public void onFinish()
            {

                startNext();

            }
        }.start();

    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Leaving the splash, e.g. with Back, stops the countdown, so no next screen opens.
        countDownTimer.cancel();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    public void startActivity( Intent intent )
    {
        super.startActivity( intent );
    }

    protected void startMain()
    {
        Intent intent = new Intent( LaunchActivity.this, MainActivity.class );
        startActivity( intent );
        finish();
        this.overridePendingTransition( R.anim.alpha_in, R.anim.alpha_out );
    }

    protected void startAdActivity()
    {
        Intent intent = new Intent( LaunchActivity.this, AdActivity.class );
        startActivity( intent );
        // Finishing the splash keeps Back from returning to it.
        finish();
        this.overridePendingTransition( R.anim.alpha_in, R.anim.alpha_out );
    }

}
