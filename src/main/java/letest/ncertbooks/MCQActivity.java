/*
 * Connects an MCQ screen to the application's config manager. On create it applies day or night
 * mode before the base setup, registers with the network monitor and the config-loaded receiver,
 * and then checks connectivity. When the device is online but the config is not loaded, it starts
 * the paid SDK init. Both finish and onDestroy unregister the two registrations.
 */
package letest.ncertbooks;

import android.os.Bundle;

import com.config.util.ConfigUtil;

import mcq.BaseMcqActivity;

public class MCQActivity extends BaseMcqActivity {

    private void registerReceiverCallBacks(){
        McqApplication.getInstance2().getConfigManager().getNetworkMonitor().register(this);
        McqApplication.getInstance2().registerConfigLoadedReceiver();
    }

    /**
     * Has three outcomes: offline, online without a loaded config (which also triggers SDK init),
     * or online with the config loaded.
     */
    private void checkConnectionAndConfig(){
        if (ConfigUtil.isConnected(this)){
            if (McqApplication.getInstance2()!=null &&
                    (McqApplication.getInstance2().getConfigManager()==null || !McqApplication.getInstance2().getConfigManager().isConfigLoaded())
            ){
                showConnectingTextView();
                McqApplication.getInstance2().onPaidSdkInit();
            }else if (McqApplication.getInstance2()!=null && McqApplication.getInstance2().getConfigManager()!=null && McqApplication.getInstance2().getConfigManager().isConfigLoaded()){
                showSuccessConnectionTextView();
            }
        }else{
            showNotConnectTextView();
        }
    }

    @Override
    public void finish() {
        McqApplication.getInstance2().unregisterConfigLoadedReceiver();
        McqApplication.getInstance2().getConfigManager().getNetworkMonitor().unregister(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // A screen destroyed without finish (e.g. on rotation) lets them go here.
        McqApplication.getInstance2().unregisterConfigLoadedReceiver();
        McqApplication.getInstance2().getConfigManager().getNetworkMonitor().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the mode is in place when the base class builds its
        // views.
        McqApplication.getInstance2().applyDayNightMode(this);

        super.onCreate(savedInstanceState);


        registerReceiverCallBacks();
        checkConnectionAndConfig();
    }

    private void showConnectingTextView(){
    }

    private void showNotConnectTextView(){
    }

    private void showSuccessConnectionTextView(){
    }
}
