/*
 * Runs a foreground service that listens for shop order events over a WebSocket and alerts with
 * sounds and a dialog. onCreate takes a partial wake lock and registers a minute-tick receiver.
 * Each onStartCommand shows the foreground notification, restarts a looping player, rebuilds and
 * connects the socket client, and queues the heartbeat. The heartbeat runs on a main-thread
 * handler: it replaces a closed client, otherwise sends an empty frame, and reposts itself only
 * while a token is stored. Incoming JSON is dispatched by type and order_status to music and
 * showDialog, and onDestroy undoes the lock, player, heartbeat and socket.
 */
package com.synorio.shops.service;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synorio.shops.R;
import com.synorio.shops.activity.MainActivity;
import com.synorio.shops.activity.MyDialogActivity;
import com.synorio.shops.utils.OkhttpUtils;
import com.orhanobut.hawk.Hawk;

import java.net.URI;
import java.util.Iterator;
import java.util.List;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class RequestOrderService extends Service implements MediaPlayer.OnCompletionListener{
    public static final String TAG = "RequestOrderService";

    public RequestOrderService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding yields no interface.
        return null;
    }

    private PowerManager.WakeLock wakeLock;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start, so the same notification id updates one notification instead of
        // adding more. The service is in the foreground before the socket work begins.
        startForeground(291, getNotification());
        // Every start command replaces the player and the client, releasing and closing the old
        // ones, and queues another heartbeat. Because looping is on, onCompletion is not called
        // for this player.
        if (mMediaPlayer != null) mMediaPlayer.release();
        mMediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.sliant);
        mMediaPlayer.setLooping(true); // 设置循环播放
        // 音频播放完毕的事件监听
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.start();

        }
        // initSocket overwrites the field, so the old connection must be closed first; otherwise
        // it would stay open with no reference left to close it.
        if (webSocketClient != null) webSocketClient.close();
        initSocket();
        webSocketClient.connect();
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);


        // START_STICKY lets the system recreate the service after it is killed and call this
        // again, possibly with a null intent. The intent is never read here, so a null intent is
        // harmless.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 创建PowerManager对象
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

        // 创建WakeLock对象
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakeLock");

        // 获取WakeLock以保持CPU运行
        wakeLock.acquire();

        // ACTION_TIME_TICK arrives once a minute and only reaches receivers registered at runtime,
        // so it is registered here. The wake lock above has no timeout and stays held until
        // onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(receiver, filter);
    }
    private final BroadcastReceiver receiver = new CheckReceiver();



    /**
     * Built without a looper argument during construction, which happens on the main thread. The
     * heartbeat therefore runs on the main thread.
     */
    private Handler mHandler = new Handler();

    //每隔5秒进行一次对长连接的心跳检测
    private static final long HEART_BEAT_RATE = 5 * 1000;

    /**
     * Example: two start commands within five seconds queue two posts. The first run removes the
     * other pending one before reposting, so only one heartbeat chain is left.
     */
    private Runnable heartBeatRunnable = new Runnable() {

        @Override
        public void run() {

            Log.e("JWebSocketClientService", "心跳包检测websocket连接状态");

            if (webSocketClient != null  ) {

                if(webSocketClient.isClosed()){

                    try {
                        // A closed WebSocketClient cannot be connected again, so a fresh instance
                        // is built from the current shop id and connected.
                        webSocketClient = null;
                        initSocket();
                        webSocketClient.connect();
                    } catch (Exception e1) {
                        Log.e("catch",e1.getMessage());
                    }

                }else{
                    try {
                        // Reading the token on each tick means a logout, which clears the token,
                        // closes the socket here.
                        String token = Hawk.get("token", "");
                        if(token.equals("")){
                            webSocketClient.close();
                        }
                        webSocketClient.send("");
                    } catch (Exception e) {

                        Log.e("catch",e.toString());
                    }
                }

            } else {
                //如果client已为空，重新初始化连接

                webSocketClient = null;
                initSocket();

            }
            //每隔一定的时间，对长连接进行一次心跳检测
            mHandler.removeCallbacks(heartBeatRunnable);
            String token = Hawk.get("token", "");
            // With no token the heartbeat is not reposted, and it stays stopped until the next
            // onStartCommand queues it again.
            if(!token.equals("")){

                mHandler.postDelayed(this, HEART_BEAT_RATE);
            }

        }
    };
    private WebSocketClient webSocketClient;
    /**
     * Only builds the client and stores it in webSocketClient; every caller must call connect
     * afterward. The shop id defaults to an empty string when none is stored.
     */
    private void initSocket() {

        String uid = Hawk.get("shopid", "");

        URI uri = URI.create(OkhttpUtils.rewrite("wss://shop-push.example/sw?shop_id=" + uid));



        webSocketClient = new WebSocketClient(uri) {


            public void onOpen(ServerHandshake handshakedata) {

                Log.d("yant","open 链接成功!!!");

            }

            // Runs on the client's own thread. Invalid JSON, or a missing key whose null value is
            // then compared, throws into the catch below, and the message is dropped.
            public void onMessage(String message) {
                Log.d("yant", message + "  ----------------");

                try {
                    JSONObject jsonObject = JSON.parseObject(message);

                    // Example: {"type":"1","order_status":"1",...} plays newOrder.mp3 and opens
                    // the dialog, with order_status passed as its order_start extra.
                    if(jsonObject.getString("type").equals("1")){
                        if(jsonObject.getString("order_status").equals("1")){

                            //新订单
                            music(getApplicationContext(),"newOrder.mp3");
                            showDialog("提示", "您有新的订单，请及时处理!", jsonObject.getString("type"), jsonObject.getString("order_id"),jsonObject.getString("order_status"),jsonObject.getString("sn"));


                        }else if(jsonObject.getString("order_status").equals("-4")){

                            //此状态不提醒
                        }else if(jsonObject.getString("order_status").equals("-1")){

                            //订单取消了
                            music(getApplicationContext(),"cancelOrder.mp3");
                            showDialog("提示", "您有订单已被客户取消，请及时处理!", jsonObject.getString("type"), jsonObject.getString("order_id"),jsonObject.getString("order_status"),jsonObject.getString("sn"));
                        }else if(jsonObject.getString("refund_status").equals("1")){

                            //申请退款了
                            music(getApplicationContext(),"tuiOrder.mp3");
                            showDialog("提示", "您有订单申请退款了，请及时处理!", jsonObject.getString("type"), jsonObject.getString("order_id"),jsonObject.getString("order_status"),jsonObject.getString("sn"));
                        }

                    }else if(jsonObject.getString("type").equals("2")){

                        //采购订单
                        if(jsonObject.getString("order_status").equals("-1")
                                || jsonObject.getString("order_status").equals("2")
                                ){
                            //此状态不提醒

                        }else if(jsonObject.getString("order_status").equals("3")){
                            //已驳回
                            music(getApplicationContext(),"cgd_wtgsh.mp3");
                            showDialog("提示", "您有新的采购单已驳回，请及时查看!", jsonObject.getString("type"), jsonObject.getString("order_id"),jsonObject.getString("order_status"),jsonObject.getString("sn"));
                        }else if(jsonObject.getString("order_status").equals("4") ){
                            //已审核通过
                            music(getApplicationContext(),"cgd_ysh.mp3");
                            showDialog("提示", "您有新的采购单已审核通过，请及时查看!", jsonObject.getString("type"), jsonObject.getString("order_id"),jsonObject.getString("order_status"),jsonObject.getString("sn"));

                        }else if(jsonObject.getString("order_status").equals("5")){
                            //已发货
                            music(getApplicationContext(),"cgd_yfh.mp3");
                            showDialog("提示", "您有新的采购单已发货，请及时查看!", jsonObject.getString("type"), jsonObject.getString("order_id"),jsonObject.getString("order_status"),jsonObject.getString("sn"));

                        }else if(jsonObject.getString("order_status").equals("6")){
                            // A missing is_auto throws here and drops the message without an
                            // alert.
                            if(jsonObject.getString("is_auto").equals("1")){
                                //系统自动确认收货
                                music(getApplicationContext(),"cgd_ybxtsh.mp3");
                                showDialog("提示", "您有新的采购单已被系统自动确认收货，请及时查看!", jsonObject.getString("type"), jsonObject.getString("order_id"),jsonObject.getString("order_status"),jsonObject.getString("sn"));


                            }else{
                                //非系统自动确认，不提醒
                            }

                        }else if(jsonObject.getString("order_status").equals("1")){
                            //此状态不提醒
                        }
                    }


                    // A separate if rather than else-if; type cannot equal both "2" and "3", so at
                    // most one block handles a message. Type "3" alerts on statuses "2", "3", "6",
                    // and "7" with is_auto "1".
                    if(jsonObject.getString("type").equals("3")){
                        //换货单
                        if(jsonObject.getString("order_status").equals("-1")){
                            //此状态不提醒
                        }else if(jsonObject.getString("order_status").equals("2")){
                            //已驳回
                            music(getApplicationContext(),"hhd_wtgsh.mp3");
                            showDialog("提示", "您有新的换货单已驳回，请及时查看!", jsonObject.getString("type"), jsonObject.getString("order_id"),jsonObject.getString("order_status"),jsonObject.getString("sn"));
                        }else if(jsonObject.getString("order_status").equals("3")){
                            //已审核通过
                            music(getApplicationContext(),"hhd_ysh.mp3");
                            showDialog("提示", "您有新的换货单已审核通过，请及时查看!", jsonObject.getString("type"), jsonObject.getString("order_id"),jsonObject.getString("order_status"),jsonObject.getString("sn"));
                        }else if(jsonObject.getString("order_status").equals("4")  || jsonObject.getString("order_status").equals("5")){
                            //此状态不提醒
                        }else if(jsonObject.getString("order_status").equals("6")){
                            //已发货
                            music(getApplicationContext(),"hhd_yfh.mp3");
                            showDialog("提示", "您有新的换货单已发货，请及时查看!", jsonObject.getString("type"), jsonObject.getString("order_id"),jsonObject.getString("order_status"),jsonObject.getString("sn"));
                        }else if(jsonObject.getString("order_status").equals("7")){
                            if(jsonObject.getString("is_auto").equals("1")){
                                //系统自动确认收货
                                music(getApplicationContext(),"hhd_ybxtsh.mp3");
                                showDialog("提示", "您有新的换货单已被系统自动确认收货，请及时查看!", jsonObject.getString("type"), jsonObject.getString("order_id"),jsonObject.getString("order_status"),jsonObject.getString("sn"));
                            }else{
                                //非系统自动确认，不提醒
                            }

                        }
                    }

                } catch (Exception e) {
                   e.printStackTrace();
               }


            }

            // Only logs; recovery happens when the heartbeat next finds the client closed and
            // replaces it.
            public void onClose(int code, String reason, boolean remote) {

                Log.d("yant", "close  链接关闭!!!");
            }

            public void onError(Exception ex) {

                Log.d("yant", ex.getMessage()+ " ============");
            }

        };



    }

    /**
     * On Android O and later the notification uses the "orderservice" channel; older versions
     * ignore the empty channel id. The later setSmallIcon and setContentTitle calls replace the
     * values set in the constructor chain, and tapping opens MainActivity.
     */
    public Notification getNotification(){

        String CHANNEL_ID = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            CHANNEL_ID = createChannel();

        } else {

            // If earlier version channel ID is not used
            CHANNEL_ID = "";

        }
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(android.R.drawable.ic_menu_mylocation)
                        .setContentTitle(getString(R.string.app_name))
                ;
        Intent intent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentText("理想高商户端正在运行")
                .setContentTitle(getString(R.string.app_name))
                .setCategory(Notification.CATEGORY_SERVICE)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent);
        return builder.build();
    }
    @TargetApi(Build.VERSION_CODES.O)
    synchronized private String createChannel() {

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String name = "orderservice";
        int importance = NotificationManager.IMPORTANCE_HIGH;

        NotificationChannel mChannel = new NotificationChannel(name, name, importance);

        mChannel.enableLights(true);
        mChannel.setLightColor(Color.BLUE);
        if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(mChannel);
        } else {
            stopSelf();
        }

        return name;

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Checking isHeld avoids releasing a lock that is no longer held, which would throw.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }


        if (mMediaPlayer != null) {
           mMediaPlayer.stop();
           mMediaPlayer.release();
       }
        // Cancelling the heartbeat before closing keeps a pending tick from building a new client
        // after teardown.
        mHandler.removeCallbacks(heartBeatRunnable);
        if (webSocketClient != null) webSocketClient.close();

    }

    /**
     * Scans every running service entry without stopping early and compares full class names, so
     * serviceName must be fully qualified. It returns true if any entry matches.
     */
    public static boolean isServiceRunning(Context context, String serviceName){
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> servicesList = activityManager.getRunningServices(Integer.MAX_VALUE);
        Iterator<ActivityManager.RunningServiceInfo> l = servicesList.iterator();
        while(l.hasNext()){
            ActivityManager.RunningServiceInfo si = l.next();
            if(serviceName.equals(si.service.getClassName())){
                isRunning = true;
            }
        }
        return isRunning;
    }

    private MediaPlayer mMediaPlayer;
    // 音频播放完毕的回调函数
    public void onCompletion(MediaPlayer mp) {
        Log.e("######################################","onCompletion");
    }



    /**
     * Plays one asset on a fresh player per call, so sounds can overlap. The descriptor is closed
     * right after setDataSource, and each player releases itself on completion or immediately on
     * any failure.
     */
    public void music(Context ctx,String soundUrlDict) {
        MediaPlayer mediaPlayer = null;
        try {
            AssetFileDescriptor fileDescriptor;
            fileDescriptor = ctx.getAssets().openFd(soundUrlDict);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                        fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            } finally {
                fileDescriptor.close();
            }
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }
    }



    /**
     * If MyDialogActivity is not on top of any task but a static instance remains, that instance
     * is finished before a new one starts. FLAG_ACTIVITY_NEW_TASK is required because a Service
     * context starts it. Extra keys must match what MyDialogActivity reads, and order_start
     * carries the order status.
     */
    public void showDialog(String title, String title_context,String type, String  onlyoneid,String order_start,String sn) {
        if (!isActivityRunning(this,"com.synorio.shops.activity.MyDialogActivity")) {
            if(MyDialogActivity.instance != null){
                MyDialogActivity.instance.finish();
            }

        }

        Intent dialogIntent = new Intent(getApplicationContext(), MyDialogActivity.class);
        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialogIntent.putExtra("title", title);
        dialogIntent.putExtra("title_context", title_context);
        dialogIntent.putExtra("type", type);
        dialogIntent.putExtra("orderid", onlyoneid);
        dialogIntent.putExtra("order_start", order_start);
        dialogIntent.putExtra("sn", sn);

        startActivity(dialogIntent);
    }

    /**
     * Returns true only when the named class is the top activity of one of the returned tasks;
     * activities lower in a task do not count.
     */
    public static boolean isActivityRunning(Context mContext, String className) {
        ActivityManager activityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> info = activityManager.getRunningTasks(Integer.MAX_VALUE);
        for (ActivityManager.RunningTaskInfo task : info) {
            if (task.topActivity.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

}
