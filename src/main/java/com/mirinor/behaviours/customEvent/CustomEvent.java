/*
 * Presses configured keys on a repeating interval, with one timer for each CUSTOM_ACTIONS entry.
 * Each tick copies the config map into actionMap and refreshes the countdown of each active row,
 * pushing its key to the table's update Lazy. It then clicks the key of any active row whose
 * interval has passed since its last press. actionMap holds the same ActionInfo objects as the
 * config map, so a last_time set while firing is seen by the next tick's countdown. install
 * creates actionMap and stores main only after the signer and donor checks pass.
 */
package com.mirinor.behaviours.customEvent;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.core.itf.Behaviour;
import com.github.manolo8.darkbot.core.itf.Configurable;
import com.github.manolo8.darkbot.extensions.features.Feature;
import com.github.manolo8.darkbot.utils.AuthAPI;
import com.mirinor.Utils.Donat;
import com.mirinor.Utils.VerifierChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Feature(name = "CustomEvent", description = "Behaviour, that will press a key after a given time")
public class CustomEvent implements Behaviour, Configurable<CustomEventConfig> {

    private CustomEventConfig customEventConfig = new CustomEventConfig();
    private Map<String, ActionInfo> actionMap;

    // main api
    private Main main;

    @Override
    public void setConfig(CustomEventConfig customEventConfig) {
        this.customEventConfig = customEventConfig;
    }

    @Override
    public void install(Main main) {
        if (!Arrays.equals(VerifierChecker.class.getSigners(), getClass().getSigners())) {
            return;
        }
        AuthAPI api = VerifierChecker.getAuthApi();
        if(api.requireDonor() && api.getAuthId() != null)
            Donat.showDonateDialog();
        else
            return;
        actionMap = new LinkedHashMap<>();

        this.main = main;
    }

    @Override
    public void tick() {
        readActionsFromList();
        if(!actionMap.isEmpty()) updateActionTable();
        checkAndExecuteCustomEvents();
    }

    private double calculateTimeInSeconds(int s, int m, int h) {
        // For example, 30 s, 2 min and 1 h give 30 + 120 + 3600 = 3750 seconds.
        return s + m * 60 + h * 3600;
    }

    private void readActionsFromList() {
        // The map is rebuilt every tick so added, removed or edited rows are picked up, and the
        // values are shared references to the config's objects.
        actionMap.clear();
        actionMap.putAll(customEventConfig.CUSTOM_ACTIONS);
    }

    private void updateActionTable() {
        List<String> keys = new ArrayList<>(customEventConfig.CUSTOM_ACTIONS.keySet());

        if (actionMap.isEmpty() || keys.isEmpty())
            return;

        for (int i = 0; i < keys.size(); i++) {
            // Keys come from the config map that actionMap was just filled from, so each key has a
            // value here.
            addOrUpdateActionList(actionMap.get(keys.get(i)), keys.get(i));
        }
    }

    private void addOrUpdateActionList(ActionInfo actionInfo, String key) {
        if (!actionInfo.getActive())
            return;
        // The key already exists in CUSTOM_ACTIONS, so computeIfAbsent returns the existing object
        // and info is the same instance as actionInfo, which means total_time set on info is read
        // back on the next line.
        ActionInfo info = customEventConfig.CUSTOM_ACTIONS.computeIfAbsent(key, o -> new ActionInfo(actionInfo.getSecond(), actionInfo.getMinute(), actionInfo.getHour(), actionInfo.getActionKey()));
        info.setTotal_time(calculateTimeInSeconds(actionInfo.getSecond(), actionInfo.getMinute(), actionInfo.getHour()));

        // Remaining seconds are the interval minus the time since the last press. For example, an
        // interval of 60 s with a press 15 000 ms ago gives (60 000 - 15 000) / 1000 = 45. While
        // last_time is still 0, the elapsed time is the full epoch time and the result is large
        // and negative.
        double delta_t = ((actionInfo.getTotal_time() * 1000 - (System.currentTimeMillis() - actionInfo.getLast_time())) / 1000);

        // The cast truncates toward zero, so 44.7 is shown as 44.
        info.setDelta_time((int)delta_t);
        customEventConfig.CUSTOM_ACTIONS.put(key, info);
        // Sends the row key through the update Lazy that ActionInfoTable was given.
        customEventConfig.CUSTOM_ACTIONS_UPDATE.send(key);
    }

    private void checkAndExecuteCustomEvents() {
        if (actionMap.isEmpty())
            return;

        for (ActionInfo actionInfo : actionMap.values()) {
            // A row fires once now minus last_time exceeds the interval, and each press restarts
            // the wait. For example, with a 10 s interval and a press at t ms, the row fires on
            // the first tick after t + 10 000. A new row with last_time 0 fires on its first
            // active tick.
            if (actionInfo.getActive() && System.currentTimeMillis() - actionInfo.getTotal_time() * 1000 > actionInfo.getLast_time()) {
                Main.API.keyboardClick(actionInfo.getActionKey());
                actionInfo.setLast_time(System.currentTimeMillis());
            }
        }
    }


}
