/*
 * Sets up process-wide services when the app starts, before any activity runs. It initialises
 * FileHelper, settles the config, configures Universal Image Loader and Aria, and creates the
 * SendWX instance. processConfig starts from ConfigHelper's built-in default and tries to parse a
 * config string stored in SharedPreferences. If the stored config's version is not lower than the
 * default's, the stored config becomes the default and supplies the location to fetch from. A new
 * config is then fetched in the background with UpdateAsyncTask on every start.
 */
package com.belnovel.nut.app;

import android.app.Application;
import android.util.Log;

import com.arialyy.aria.core.Aria;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.belnovel.nut.helper.ConfigHelper;
import com.belnovel.nut.helper.DataHelper;
import com.belnovel.nut.helper.FileHelper;
import com.belnovel.nut.helper.SpHelper;
import com.belnovel.nut.model.ConfigEntity;
import com.belnovel.nut.net.UpdateAsyncTask;
import com.belnovel.nut.weixin.SendWX;

import java.io.File;
import java.io.IOException;

public class SpeedApplication extends Application {
    private String TAGS = "SpeedApplication: ";

    @Override
    public void onCreate() {
        super.onCreate();

        FileHelper.getInstance( this, "speed" );

        // Runs before any activity's onCreate, so the splash and ad screens read the config chosen
        // here.
        processConfig();

        initImageLoader();

        SendWX.getInstance( getApplicationContext() );


    }


    public void initImageLoader() {
        // This configuration tuning is custom. You can tune every option, you may tune some of them,
        // or you can create default configuration by
        //  ImageLoaderConfiguration.createDefault(this);
        // method.
        File cacheDir = StorageUtils.getOwnCacheDirectory( getApplicationContext(), DataHelper.IMAGE_CACHE );
        // The disk cache keeps to the 32 MB and 100 files given below; it is unlimited only when
        // the cache folder cannot be opened.
        DiskCache diskCache;
        try {
            diskCache = new LruDiskCache( cacheDir, null, new Md5FileNameGenerator(), 32 * 1024 * 1024, 100 );
        } catch ( IOException e ) {
            e.printStackTrace();
            diskCache = new UnlimitedDiskCache( cacheDir );
        }
        // Default options for every displayImage call, so images such as the boot ad are cached
        // both in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory( true ).cacheOnDisc( true ).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder( getApplicationContext() )
                .defaultDisplayImageOptions( options )
                .memoryCache( new LruMemoryCache( 12 * 1024 * 1024 ) )
                .memoryCacheSize( 12 * 1024 * 1024 )
                .discCacheSize( 32 * 1024 * 1024 )
                .discCacheFileCount( 100 )
                .diskCache( diskCache )
                .threadPriority( Thread.NORM_PRIORITY - 2 )

                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator( new Md5FileNameGenerator() )

                .tasksProcessingOrder( QueueProcessingType.LIFO )
                .writeDebugLogs() // Remove for release app
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init( config );


        Aria.init( this );


    }

    /**
     * 处理config逻辑
     */
    public void processConfig() {

        // Built-in config, used unless a stored one replaces it below.
        ConfigEntity configEntity = ConfigHelper.getInstance().getDefaultConfig();
        //判断是否已经下载到config;
        SpHelper spHelper = new SpHelper( getApplicationContext() );
        // Remains null when nothing is stored or parsing throws; either case falls to the else
        // branch.
        ConfigEntity entity = null;
        // Set below to the default's location, which is used whenever the stored config is missing
        // or older.
        String confirl = "";
        try {
            entity = ConfigHelper.getInstance().getDownloadedConfig( spHelper.readValue( DataHelper.CONFIG_ENTITIES, "" ) );
        } catch ( Exception e ) {
            Log.v( TAGS, "" + e.getMessage() );
            e.printStackTrace();
        }
        confirl = configEntity.getConffirloc();
        if ( entity != null )   //本地已经下载过config文件存在，
        {

            // Versions compare part by part as numbers, and equal versions also replace the default.
            // The stored config then supplies the download location.
            if ( ConfigHelper.compareVersion( configEntity.getConfver(), entity.getConfver() ) < 1 ) { //若已下载的config版本号不小于默认版本号，那么进行替换
                ConfigHelper.getInstance().setDefConfig( entity );
                Log.v( TAGS, "config file changed to saved config" );
                confirl = entity.getConffirloc();
                Log.v( TAGS, "download config file from first location." );

            }


        } else {
            Log.v( TAGS, "saved config file not found, use default config, downloading new ..." );

        }

        // Runs on every start, whichever config won, fetching from the location chosen above.
        new UpdateAsyncTask( getApplicationContext(), "" ).execute( confirl ); //下载最新的 config文件
    }

}
