/*
 * Binds one server row and starts its ping as soon as the row is bound, so each bind, including a
 * rebind of the same server, launches a new test. The finish callback stores the ping string as
 * the server's delay. The update callback draws it only while that server is still bound here,
 * picking a colour from the APP_SPEED_GOOD and APP_SPEED_NORMAL bands. Each ping runs on its own
 * single-thread executor, so rows test at the same time.
 */
package com.belnovel.nut.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnovel.nut.R;
import com.belnovel.nut.helper.DataHelper;
import com.belnovel.nut.model.ServerEntity;
import com.belnovel.nut.net.PingAsyncTask;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TanResultHolder extends RecyclerView.ViewHolder {
    private Context context;
    private View view;
    private TextView province;
    private TextView city;
    private TextView delay;

    private String TAGS = "TanResultHolder";
    // The server bound now. A reused row does not draw the result of an earlier server.
    private ServerEntity boundEntity;

    public TanResultHolder(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
        this.view = itemView;
    }

    public void bindView(final ServerEntity serverEntity, int position) {
        province = view.findViewById(R.id.tan_list_item_province);
        city = view.findViewById(R.id.tan_list_item_city);
        delay = view.findViewById(R.id.tan_list_item_result);

        // Set before the ping starts, so a result that arrives later is checked against the server
        // shown now.
        boundEntity = serverEntity;
        province.setText(serverEntity.getProvince());
        city.setText(serverEntity.getCity());

        final PingAsyncTask asyncTask = new PingAsyncTask(new PingAsyncTask.OnTaskFinish() {
            @Override
            public void onTaskfinished(String strPing, String strShake) {
                serverEntity.setDelay(strPing);
            }

            @Override
            public void onUpdateView() {
                if (serverEntity != boundEntity) {
                    return;
                }
                int delayMs = 0;
                // An empty delay shows a failure label and leaves delayMs at 0, which falls into
                // the red band. The delay must not be null at this point.
                if (serverEntity.getDelay().equals("")) {
                    delay.setText("失败");
                } else {
                    // The parse truncates, so "120.6" becomes 120 before the band checks.
                    delayMs = (int)Float.parseFloat(serverEntity.getDelay());
                    delay.setText(serverEntity.getDelay() + "ms");
                }

                // Green from 1 up to APP_SPEED_GOOD, yellow above that up to APP_SPEED_NORMAL, and
                // red otherwise. Red includes the 0 left by a failure and any value under 1 ms.
                if (delayMs > 0 && delayMs <= DataHelper.APP_SPEED_GOOD) {
                    delay.setTextColor(context.getResources().getColor(R.color.color_20ea2a));
                } else if (delayMs > DataHelper.APP_SPEED_GOOD && delayMs <= DataHelper.APP_SPEED_NORMAL) {
                    delay.setTextColor(context.getResources().getColor(R.color.color_e9cf14));
                } else {
                    delay.setTextColor(context.getResources().getColor(R.color.color_eb403d));
                }
            }
        }, serverEntity.getDestination());
        asyncTask.setServerEntity(serverEntity);

        LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, workQueue);
        asyncTask.executeOnExecutor(executor);
        // The thread ends once the ping is done.
        executor.shutdown();
    }
}
