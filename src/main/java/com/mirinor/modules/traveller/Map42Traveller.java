/*
 * Drives the hero to map 42 with a state machine and keeps jump CPUs stocked through the web shop.
 * tickModule refreshes the jump count from the configured slot-bar key, picks a state from the
 * current map and that count, and calls leaveState, enterState and tickState in that order.
 * tickTask buys and equips CPUs with growing waits and pauses the bot with a popup after repeated
 * failures. itemSlotInvalid is shared by the slot check, tickStopped and tickTask.
 */
package com.mirinor.modules.traveller;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.backpage.BackpageManager;
import com.github.manolo8.darkbot.core.itf.Configurable;
import com.github.manolo8.darkbot.core.itf.InstructionProvider;
import com.github.manolo8.darkbot.core.itf.Task;
import com.github.manolo8.darkbot.core.manager.HeroManager;
import com.github.manolo8.darkbot.core.objects.facades.SettingsProxy;
import com.github.manolo8.darkbot.core.objects.facades.SlotBarsProxy;
import com.github.manolo8.darkbot.core.objects.slotbars.Item;
import com.github.manolo8.darkbot.core.objects.slotbars.SlotBar;
import com.github.manolo8.darkbot.extensions.features.Feature;
import com.github.manolo8.darkbot.gui.utils.Popups;
import com.github.manolo8.darkbot.utils.AuthAPI;
import com.github.manolo8.darkbot.utils.IOUtils;
import com.github.manolo8.darkbot.utils.http.Http;
import com.github.manolo8.darkbot.utils.http.Method;
import com.mirinor.Utils.Donat;
import com.mirinor.Utils.VerifierChecker;
import com.mirinor.modules.traveller.config.M42Config;
import com.mirinor.modules.traveller.states.Equipping;
import com.mirinor.modules.traveller.states.Escaping;
import com.mirinor.modules.traveller.states.Jumping;
import com.mirinor.modules.traveller.states.State;
import com.mirinor.modules.traveller.states.Traveling;

import javax.swing.JOptionPane;
import java.net.HttpURLConnection;
import java.util.Arrays;

/**
 * Module that will travel to map ???,
 * go to nearest border,
 * and wait for players to come, or avoid them. (no attacking)
 */
@Feature(name = "???-Traveller", description = "Travels to ???-Map, flies to closest border and will try to escape from protis. " +
        "It will automatically buy and equip Jump-Cpu 1")
public class Map42Traveller implements com.github.manolo8.darkbot.core.itf.Module, Configurable<M42Config>, InstructionProvider, Task {

    private BackpageManager backpageManager;
    public M42Config m42Config;
    private HeroManager hero;
    private Main main;

    private int jumpCounter = 0;
    /**
     * Quantity of the CPU in the configured slot. It is -1 until a valid slot is read and keeps
     * its last value while the slot is invalid. Any value of 0 or below sends getNewState to
     * EQUIPPING.
     */
    private int availableJumps = -1;

    /**
     * Raised once per request and cleared by resetBuyingStatus. They scale the waits in nextBuy
     * and nextEquip and decide when tickTask refreshes or pauses.
     */
    private int currentBuyAttempt = 0;
    private int currentEquipAttempt = 0;

    /**
     * 0 while the jump slot holds a jump CPU; otherwise the time in milliseconds from which the
     * slot counts as invalid, used for the 10-second popup delay.
     */
    private long itemSlotInvalid = 0;
    /**
     * Earliest times for the next buy and equip requests. Both start at construction time, so the
     * first attempts are not delayed.
     */
    private long nextBuy = System.currentTimeMillis(), nextEquip = System.currentTimeMillis();

    private Equipping EQUIPPING;
    private Traveling TRAVELING;
    private Jumping JUMPING;
    private Escaping ESCAPING;
    private State state;

    /**
     * Null when no purchase is pending. An OK_CAN_EQUIP result is kept across ticks, so failed
     * equips are retried without buying again.
     */
    private CpuBuyResult bought;

    public void addJump() {
        jumpCounter++;
    }

    public int getJumps() {
        return jumpCounter;
    }

    @Override
    public void install(Main main) {

        if (!Arrays.equals(VerifierChecker.class.getSigners(), getClass().getSigners())) return;

        AuthAPI api = VerifierChecker.getAuthApi();
        if (!api.requireDonor() || api.getAuthId() == null) return;

        Donat.showDonateDialog();

        this.main = main;
        hero = main.hero;
        backpageManager = main.backpage;

        EQUIPPING = new Equipping(main, this);
        TRAVELING = new Traveling(main, this);
        JUMPING = new Jumping(main, this);
        ESCAPING = new Escaping(main, this);
        state = TRAVELING;
    }

    @Override
    public String instructions() {
        return "To run the module: \n"
                + " -Config: \n"
                + "  >Set Jump-Cpu key\n"
                + "  >Enable try to stay alive if you want (No guarantee of not getting killed when it jumped on ???-map)\n"
                + "  >Play Sound: Plays a notification beep when reached.\n \n"
                + "Behaviour when getting on ???-Map: \n"
                + " - Bot will move to closest border, after that it waits or moves from corner to corner trying to survive \n"
                + " - Notification pops up (+sound when enabled) \n"
                + " It won't kill any Npcs! ";
    }

    @Override
    public String status() {
        return "???-Traveller | Jumps: " + jumpCounter + " (" + availableJumps + ") | " + state.toString();
    }

    @Override
    public void setConfig(M42Config m42Config) {
        this.m42Config = m42Config;
    }

    @Override
    public boolean canRefresh() {
        // Refreshing is allowed only while traveling, never while equipping, jumping or escaping.
        return state == TRAVELING;
    }

    @Override
    public void tick() {
    }

    @Override
    public void tickModule() {
        // The count is refreshed before a state is chosen, so EQUIPPING is picked on the same tick
        // the count drops to 0.
        updateAvailableJumps();
        State newState = getNewState();
        // The old state leaves before the new one enters, and tickState then runs on the new state
        // in that same tick.
        if (state != newState) { // switch in states
            state.leaveState();
            newState.enterState();
            state = newState;
        }
        state.tickState();
    }


    /**
     * Map 42 overrides everything, so ESCAPING is chosen even with no jumps left. On any other
     * map, no jumps means EQUIPPING; otherwise the home map gives TRAVELING and any other map
     * gives JUMPING. Example: a faction 2 hero with 3 jumps gets TRAVELING on map 5 and JUMPING on
     * map 7.
     */
    private State getNewState() {
        if (hero.map.id != 42) {
            if (availableJumps <= 0)
                return EQUIPPING;
            if (hero.map.id == homeMap())
                return TRAVELING;
            else
                return JUMPING;
        } else
            return ESCAPING;
    }

    @Override
    public void tickTask() {
        if (main.module != this) return;
        // In EQUIPPING, a purchase waits until the hero is at base and the slot is valid. In other
        // states, buying goes ahead only when the slot is invalid or no jumps are left; otherwise
        // any pending attempt is cleared.
        if (state == EQUIPPING) {
            if (!EQUIPPING.isAtBase() || itemSlotInvalid != 0)
                return;
        } else if (itemSlotInvalid == 0 && availableJumps > 0) {
            // only try to buy or equip CPUs if there are none available or the item slot is invalid.
            resetBuyingStatus();
            return;
        }
        try {
            // A new purchase is made only when none is pending and its wait has passed.
            if (bought == null) {
                if (System.currentTimeMillis() < nextBuy)
                    return;
                bought = buyCpu();
            }
            if (bought == CpuBuyResult.OK_CAN_EQUIP) {
                if (System.currentTimeMillis() < nextEquip)
                    return;
                // currentEquipAttempt is raised inside autoEquip, so the fourth failed equip is
                // the one that pauses the bot.
                if (autoEquip()) // Successfully equipped
                    resetBuyingStatus();
                else if (currentEquipAttempt > 3) { // too many failed equips, notify user to equip themselves.
                    Popups.showMessageAsync("??? Traveler Error", "Failed to equip CPU after buying, the bot has been paused.\n" +
                            "Check your inventory and equip one yourself, unpause the bot afterwards.", JOptionPane.ERROR_MESSAGE);
                    main.setRunning(false);
                }
            } else {
                // Every result other than OK_CAN_EQUIP counts as a buy attempt. A login redirect
                // always refreshes, the fifth attempt refreshes once, and from the eleventh on the
                // bot is paused with a popup and the counters are reset. bought is then cleared so
                // the next tick buys again after the wait.
                if (bought == CpuBuyResult.REDIRECT_LOGIN) {
                    System.out.println("Failed to buy due to invalid SID, reloading");
                    Main.API.handleRefresh();
                } else if (currentBuyAttempt == 5) {
                    System.out.println("Too many failed buy or equip attempts, retrying to refresh");
                    Main.API.handleRefresh();
                } else if (currentBuyAttempt > 10) {
                    if (bought == CpuBuyResult.OK_CAN_NOT_EQUIP)
                        Popups.showMessageAsync("??? Traveler Error", "Cannot equip jump CPU, the bot has been paused.\n" +
                                "Make room in your inventory or equip one yourself and unpause.", JOptionPane.ERROR_MESSAGE);
                    else
                        Popups.showMessageAsync("??? Traveler Error", "Failed to buy & equip the CPU after a few attempts, check logs for more info.\n" +
                                "You can try to buy a CPU and equip it, and unpause the bot afterwards.", JOptionPane.ERROR_MESSAGE);
                    resetBuyingStatus();
                    main.setRunning(false);
                }
                bought = null;
            }
        } catch (Exception x) {
            throw new RuntimeException(x);
        }
    }

    @Override
    public void tickStopped() {
        // Called while the bot is stopped, and each call pushes the invalid-slot time 10 seconds
        // ahead. After resuming, an invalid slot therefore gets about 20 seconds before the popup,
        // and EQUIPPING holds off buying until a valid read clears it.
        itemSlotInvalid = System.currentTimeMillis() + 10000;
    }

    /**
     * Clears the pending result and both attempt counters; the waits in nextBuy and nextEquip are
     * left as they are.
     */
    private void resetBuyingStatus() {
        bought = null;
        currentBuyAttempt = 0;
        currentEquipAttempt = 0;
    }

    enum CpuBuyResult {
        OK_CAN_EQUIP,
        OK_CAN_NOT_EQUIP,
        REDIRECT_LOGIN,
        ERROR
    }

    /**
     * Each call raises currentBuyAttempt and sets the next wait to 15 seconds times the attempt,
     * so attempt 1 waits 15 s and attempt 3 waits 45 s. The reply is classified by substring
     * matches on the body. A success without a showEquipOption flag, or any other reply, is logged
     * and returned as ERROR.
     */
    private CpuBuyResult buyCpu() throws Exception {
        currentBuyAttempt++;
        nextBuy = System.currentTimeMillis() + (15_000L * currentBuyAttempt);
        Http http = backpageManager.getConnection("ajax/shop.php", Method.POST, 5000)
                .setParam("action", "purchase")
                .setParam("category", "special")
                .setParam("itemId", "equipment_extra_cpu_jp-01")
                .setParam("amount", "1")
                .setParam("level", "-1")
                .setParam("selectedName", "");
        HttpURLConnection urlConn = http.getConnection();
        String ans = IOUtils.read(urlConn.getInputStream());
        if (ans.contains("\"result\":\"success\"")) {
            if (ans.contains("\"showEquipOption\":true"))
                return CpuBuyResult.OK_CAN_EQUIP;
            else if (ans.contains("\"showEquipOption\":false"))
                return CpuBuyResult.OK_CAN_NOT_EQUIP;
        } else if (ans.contains("\"result\":\"error\"") && ans.contains("\"callback\":\"redirectToLogin\"")) {
            return CpuBuyResult.REDIRECT_LOGIN;
        }
        System.out.println("Unknown problem buying CPU, response: " + ans);
        return CpuBuyResult.ERROR;
    }

    /**
     * The wait grows by 5 seconds per attempt, so the third try sets a 15-second wait. Success
     * means only an HTTP 200 status; the body is not read, and the connection is closed either
     * way.
     */
    private boolean autoEquip() throws Exception {
        currentEquipAttempt++;
        nextEquip = System.currentTimeMillis() + (5_000L * currentEquipAttempt);
        Http http = backpageManager.getConnection("ajax/shop.php", Method.POST, 5000)
                .setParam("action", "equipItems")
                .setParam("category", "special")
                .setParam("itemId", "equipment_extra_cpu_jp-01")
                .setParam("amount", "1")
                .setParam("level", "-1")
                .setParam("selectedName", "");
        HttpURLConnection conn = http.getConnection();
        try {
            return conn.getResponseCode() == 200;
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Resolves the configured jump key to a slot, checks that the slot's item id is the jump CPU,
     * and looks up its quantity in the category bar. An empty standard bar also counts as invalid,
     * so a bar that never loads leads to the popup as well.
     */
    private void updateAvailableJumps() {
        SettingsProxy.KeyBind keybind = main.facadeManager.settings.getKeyBind(m42Config.JUMP_KEY);
        SlotBarsProxy slotBars = main.facadeManager.slotBars;
        SlotBar.Slot slot;
        Item item;
        if (slotBars.standardBar.slots.isEmpty()) {
            // the items haven't been parsed yet
            setAvailableJumpState(false);
        } else if ((slot = slotBars.getSlot(keybind)) == null ||
                slot.item == null ||
                !"equipment_extra_cpu_jp".equals(slot.item.id) ||
                (item = slotBars.categoryBar.findItemById(slot.item.id).orElse(null)) == null
        ) {
            // the items that should contain a jump-cpu are not jump-cpu
            setAvailableJumpState(false);
        } else {
            setAvailableJumpState(true);
            availableJumps = (int) item.quantity;
        }
    }

    /**
     * The first invalid read records the time. Later invalid reads pause the bot with a popup once
     * more than 10 seconds have passed, and any valid read clears the timer. The timer is reset
     * before pausing, so the next invalid run starts a fresh 10 seconds.
     */
    private void setAvailableJumpState(boolean valid) {
        if (valid)
            itemSlotInvalid = 0;
        else if (itemSlotInvalid == 0) // first time the keybind is invalid
            itemSlotInvalid = System.currentTimeMillis();
        else if (itemSlotInvalid + 10000 < System.currentTimeMillis()) { // wait at least 10 seconds before showing popup.
            Popups.showMessageAsync("??? Traveler Error", "Configured jump key is not set to a jump CPU in-game.\n" +
                    "Set the jump cpu in the correct slot and unpause the bot.", JOptionPane.ERROR_MESSAGE);
            itemSlotInvalid = 0;
            main.setRunning(false);
        }
    }

    /**
     * Faction 1 maps to 2, faction 2 to 6, and any other faction id to 10.
     */
    public int targetMap() {
        if (hero.playerInfo.factionId == 1)
            return 2;
        if (hero.playerInfo.factionId == 2)
            return 6;
        else
            return 10;
    }

    /**
     * Faction 1 maps to 1, faction 2 to 5, and any other faction id to 9; getNewState compares the
     * current map with this to choose TRAVELING.
     */
    public int homeMap() {
        if (hero.playerInfo.factionId == 1)
            return 1;
        if (hero.playerInfo.factionId == 2)
            return 5;
        else
            return 9;
    }

}
