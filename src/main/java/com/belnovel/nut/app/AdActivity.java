/*
 * Shows a boot advertisement image and a countdown on a skip button, with the image URL, redirect
 * link and countdown length all taken from ConfigHelper's default config. initData fills the two
 * URL fields, initView loads the image and wires the clicks, and startCountDown drives the button.
 * The calls must run in that order, because initView reads adUrl and startCountDown uses
 * skipButton. Tapping the image opens the redirect link with ACTION_VIEW, leaving this screen in
 * place. Tapping the skip button, which only works once the countdown ends, opens MainActivity and
 * closes this screen.
 */
package com.belnovel.nut.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnovel.nut.R;
import com.belnovel.nut.helper.ConfigHelper;


public class AdActivity extends Activity
{

    private  String TAGS = "AdActivity";

    private String adUrl;
    private String adRedirectUrl;

    private ImageView adImage = null;
    private Button skipButton = null;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState )
    {

        super.onCreate( savedInstanceState );

        setContentView( R.layout.activity_ad );
        // Must run before initView, which hands adUrl to the image loader.
        initData();
        initView();
        // The countdown itself does not leave the screen; it only unlocks the skip button.
        startCountDown();


    }

    private void initData()
    {
        adUrl = ConfigHelper.getInstance().getDefaultConfig().getBootadurl();
        adRedirectUrl = ConfigHelper.getInstance().getDefaultConfig().getBootadredirect();
        Log.v( TAGS, "adUrl = " + adUrl + " adRedirectUrl = " + adRedirectUrl );

    }
    private void initView()
    {
        adImage = findViewById( R.id.ad_image );
        skipButton = findViewById( R.id.ad_skipad );
        ImageLoader.getInstance().displayImage( adUrl, adImage );
        skipButton.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                startMain();
            }
        } );
        adImage.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                startAdRedirect();
            }
        } );
    }

    public void startAdRedirect()
    {
        Uri uri = Uri.parse( adRedirectUrl );
        startActivity( new Intent( Intent.ACTION_VIEW, uri ) );
    }

    public void startCountDown()
    {
        long time;
        try
        {
            // CountDownTimer takes milliseconds, so the config value is read as milliseconds. A
            // non-numeric or missing value, or any failure while reading the config, falls back to
            // 3000.
            time = Long.parseLong( ConfigHelper.getInstance().getDefaultConfig().getBootadtime() );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            time = 3000L;
        }

        // Disabled for the whole countdown so the ad cannot be skipped early; onFinish enables it
        // again.
        skipButton.setEnabled( false );
        new CountDownTimer( time, 1000 )
        {
            @Override
            public void onTick( long l )
            {
                // Whole seconds left, rounded down: 2400 ms shows "2秒". Under one second this
                // gives 0 and the last label stays.
                long tempTime = l / 1000;
                if ( tempTime > 0 )
                {
                    skipButton.setText( tempTime + "秒" );
                }

            }

            @Override
            public void onFinish()
            {

                skipButton.setEnabled( true );
                // Puts back the skip label from resources in place of the seconds text.
                skipButton.setText( getResources().getString( R.string.ad_skipad ) );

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
        Intent intent = new Intent( AdActivity.this, MainActivity.class );
        startActivity( intent );
        // Finishing keeps the ad screen off the back stack, so Back from MainActivity does not
        // return to it.
        finish();
        this.overridePendingTransition( R.anim.alpha_in, R.anim.alpha_out );
    }


}
