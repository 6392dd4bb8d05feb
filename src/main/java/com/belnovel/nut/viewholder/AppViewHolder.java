/*
 * Binds one app row of a nested list and runs a latency test for it when asked. bindView fills in
 * the name and wires the start button. A click switches the button to its in-progress look and
 * calls startTest, which runs a PingAsyncTask on a private executor. The task's finish callback
 * writes the ping and jitter strings into the AppEntity. Its update callback calls showResult only
 * while that entity is still bound here. showResult colours the row by delay band and resets the
 * button.
 */
package com.belnovel.nut.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnovel.nut.R;
import com.belnovel.nut.helper.DataHelper;
import com.belnovel.nut.listener.AppSpeedClickListener;
import com.belnovel.nut.model.AppEntity;
import com.belnovel.nut.net.PingAsyncTask;
import com.belnovel.nut.vpInterface.PInterface;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AppViewHolder extends RecyclerView.ViewHolder{
    private Context context;
    private TextView serverName;
    private View view;
    private ImageView status;
    private TextView delay;
    private TextView resultText;
    private Button startTest;
    private PInterface.DingInterface dingPresenter;

    private String TAGS = "AppViewHolder";
    private AppSpeedClickListener mListener;
    // The entry bound now. A reused row does not draw the result of an earlier entry.
    private AppEntity boundEntity;

    public AppViewHolder(Context context, @NonNull View itemView, PInterface.DingInterface dingPresenter) {
        super(itemView);
        this.context = context;
        this.view = itemView;
        this.dingPresenter = dingPresenter;
    }

    /**
     * Views are looked up again on each bind, so the fields always point into this holder's own
     * row. A test still running from an earlier bind compares its entity with boundEntity when it
     * finishes, so rebinding to another entry keeps that old result off this row.
     */
    public void bindView(final AppEntity appEntity, int position, AppSpeedClickListener listener){

        serverName = view.findViewById(R.id.ding_server_name);
        status = view.findViewById(R.id.ding_server_status);
        delay = view.findViewById(R.id.ding_server_delay);
        resultText = view.findViewById(R.id.ding_server_result);
        startTest = view.findViewById(R.id.ding_server_start);

        serverName.setText(appEntity.getAppname());
        startTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //set progress button
                progressButtion();
                //start test
                String url = appEntity.getAppurl();
                // The entity is passed along, so the callbacks write into the entry that was
                // clicked, not whatever entry is bound when the test ends.
                startTest(url, appEntity);
            }
        });
        this.mListener = listener;
        this.boundEntity = appEntity;
    }

    /**
     * Each test gets its own single-thread executor, so tests on several rows run at the same time
     * instead of queuing on AsyncTask's shared serial executor. The executor is shut down at once,
     * so its thread ends when the test is done.
     */
    public void startTest(String address, final AppEntity appEntity){
        PingAsyncTask pingAsyncTask = new PingAsyncTask(new PingAsyncTask.OnTaskFinish() {
            @Override
            public void onTaskfinished(String strPing, String strShake) {
                appEntity.setApplag(strPing);
                appEntity.setAppShake(strShake);
            }

            @Override
            public void onUpdateView() {
                // This is an identity comparison. The result is drawn only while this exact object
                // is still bound, and the entity keeps the values set above either way.
                if (appEntity == boundEntity) {
                    showResult(appEntity);
                }
            }
        }, address);
        pingAsyncTask.setAppEntity(appEntity);

        LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, workQueue);
        pingAsyncTask.executeOnExecutor(executor);
        executor.shutdown();
    }
    //set progress button
    public void progressButtion() {
        // The drawable gets bounds of its own minimum size because setCompoundDrawables, unlike
        // the WithIntrinsicBounds variant, draws nothing for a drawable without bounds.
        Drawable drawable = context.getResources().getDrawable(R.drawable.ding_test_going);
        drawable.setBounds(0,0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
        startTest.setCompoundDrawables(drawable, null,null,null);
        startTest.setText(R.string.ding_test_ongoing);
    }
    //set test again button
    public void againButton(){
        startTest.setCompoundDrawables(null, null,null,null);
        startTest.setText(R.string.ding_test_again);
    }

    //show result information
    public void showResult(AppEntity localEntity){
        Log.v(TAGS, "entiry = " + localEntity.toString());
        String resultDelay = localEntity.getApplag();
        // A null or empty lag counts as a failed test. The button is reset and a centred toast is
        // shown, while the delay, status and result views keep whatever they showed before.
        if (resultDelay == null || resultDelay.equals("")){
            Log.v(TAGS, "result string = null");
            againButton();
            Toast toast = Toast.makeText(context, context.getResources().getString(R.string.zhi_test_failed),Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        Log.v(TAGS, "测试结果 " + localEntity.getApplag() + "ms");
        // The lag text is parsed as a float and truncated, so "48.9" gives 48. A value that
        // truncates to 0 or below, such as "0.4", fails the first band test and lands in the red
        // branch.
        int lag = (int)Float.parseFloat(localEntity.getApplag());
        delay.setText(localEntity.getApplag() + "ms");
        // From above 0 up to NET_SPEED_GOOD the row is green with no dialog, above that up to
        // NET_SPEED_BAD it is yellow, and anything else is red. Both of the last two call
        // onShowDialog on the listener stored at bind time.
        if (lag > 0 && lag <= DataHelper.NET_SPEED_GOOD){
            status.setImageResource(R.drawable.ding_server_status_short_3);
            delay.setTextColor(context.getResources().getColor(R.color.color_20ea2a));
            resultText.setText(R.string.ding_test_status_good);
            resultText.setTextColor(context.getResources().getColor(R.color.color_20ea2a));
        }else if (lag > DataHelper.NET_SPEED_GOOD && lag <= DataHelper.NET_SPEED_BAD){
            status.setImageResource(R.drawable.ding_sever_status_short_2);
            delay.setTextColor(context.getResources().getColor(R.color.color_e9cf14));
            resultText.setText(R.string.ding_test_status_usual);
            resultText.setTextColor(context.getResources().getColor(R.color.color_e9cf14));
            mListener.onShowDialog();
        }else {
            status.setImageResource(R.drawable.ding_server_status_short_1);
            delay.setTextColor(context.getResources().getColor(R.color.color_eb403d));
            resultText.setText(R.string.ding_test_status_bad);
            resultText.setTextColor(context.getResources().getColor(R.color.color_eb403d));
            mListener.onShowDialog();
        }
        // The three result views are made visible only after a successful parse.
        delay.setVisibility(View.VISIBLE);
        resultText.setVisibility(View.VISIBLE);
        status.setVisibility(View.VISIBLE);
        againButton();
    }
}
