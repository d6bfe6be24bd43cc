/*
 * Drives five behaviour features through their tick methods against a test Main and checks how
 * each reads and writes game and config state. Every test installs a feature, sets config, hero,
 * pet or target fields by hand, calls tick and asserts on what changed. A donor is signed in
 * before each test so that install passes its gate. Main.API.keysClicked is reached statically, so
 * it is cleared first and holds only this test's presses. The custom-event tests also drive the
 * Swing table that edits the same config, flushing the event queue before they read it.
 */
package com.mirinor.behaviours;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.config.ConfigEntity;
import com.github.manolo8.darkbot.core.entities.Ship;
import com.mirinor.Website;
import com.mirinor.behaviours.PBC.PBCConfig;
import com.mirinor.behaviours.PBC.PBCollector;
import com.mirinor.behaviours.customEvent.ActionInfo;
import com.mirinor.behaviours.customEvent.ActionInfoTable;
import com.mirinor.behaviours.customEvent.CustomEvent;
import com.mirinor.behaviours.customEvent.CustomEventConfig;
import com.mirinor.behaviours.formationChanger.FormationChanger;
import com.mirinor.behaviours.formationChanger.FormationChangerConfig;
import com.mirinor.behaviours.petMaxDeaths.PetMaxDeath;
import com.mirinor.behaviours.petMaxDeaths.PetMaxDeathConfig;
import com.mirinor.behaviours.petRepair.PetRepair;
import com.mirinor.behaviours.petRepair.PetRepairConfig;
import eu.darkbot.api.game.enums.PetGear;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BehavioursTest {
    private final Main main = new Main();

    @BeforeEach
    void signIn() {
        Website.signInDonor();
        Main.API.keysClicked.clear();
    }

    /**
     * Both booty box types must be on for collects and both off for collectsNone, so a half-set
     * state fails both checks. ConfigEntity.INSTANCE is read after each tick to see what the
     * collector wrote.
     */
    private static boolean collects() {
        return ConfigEntity.INSTANCE.getOrCreateBoxInfo("PIRATE_BOOTY").collect
                && ConfigEntity.INSTANCE.getOrCreateBoxInfo("PIRATE_BOOTY_GOLD").collect;
    }

    private static boolean collectsNone() {
        return !ConfigEntity.INSTANCE.getOrCreateBoxInfo("PIRATE_BOOTY").collect
                && !ConfigEntity.INSTANCE.getOrCreateBoxInfo("PIRATE_BOOTY_GOLD").collect;
    }

    @Test
    void pirateBootyFollowsToggleAndUridium() {
        PBCollector collector = new PBCollector();
        PBCConfig config = new PBCConfig();
        config.COLLECT = true;
        config.MIN_URI = 50_000;
        collector.setConfig(config);
        collector.install(main);

        // The test treats MIN_URI as a strict floor: 50,001 switches collection on, while exactly
        // 50,000 switches both box types off again.
        main.statsManager.uridium = 50_001;
        collector.tick();
        assertTrue(collects());

        main.statsManager.uridium = 50_000;
        collector.tick();
        assertTrue(collectsNone());

        // With uridium well above the floor, switching COLLECT off and ticking must still clear
        // both boxes, so the toggle wins over the uridium check.
        main.statsManager.uridium = 90_000;
        collector.tick();
        config.COLLECT = false;
        collector.tick();
        assertTrue(collectsNone());
    }

    /**
     * The config is set before install, the same order every feature test here uses.
     */
    private CustomEvent customEvent(CustomEventConfig config) {
        CustomEvent event = new CustomEvent();
        event.setConfig(config);
        event.install(main);
        return event;
    }

    @Test
    void customEventPressesAtOnceThenEachIntervalAndShowsCountdown() throws Exception {
        CustomEventConfig config = new CustomEventConfig();
        ActionInfo row = new ActionInfo(5, 2, 1, 'q');
        // A row fires only once active is set; the idle row in the next test is left unset and
        // never fires.
        row.active = true;
        config.CUSTOM_ACTIONS.put("row", row);
        List<String> updates = new ArrayList<>();
        // Each listener receives the key of the row the event updated; two ticks give two "row"
        // entries.
        config.CUSTOM_ACTIONS_UPDATE.add(updates::add);
        ActionInfoTable table = new ActionInfoTable(config);
        CustomEvent event = customEvent(config);

        // The first tick presses the key at once instead of waiting a full interval; the second,
        // moments later, presses nothing.
        event.tick();
        assertEquals(List.of('q'), Main.API.keysClicked);
        event.tick();
        assertEquals(1, Main.API.keysClicked.size());
        // The total is 3725 s and the countdown in delta_time has only run down a few seconds. The
        // 3720 to 3725 window leaves room for a slow test run.
        assertEquals(3725, row.getTotal_time());
        assertTrue(row.delta_time > 3720 && row.delta_time <= 3725, "countdown " + row.delta_time);
        assertEquals(List.of("row", "row"), updates);

        // An empty invokeAndWait flushes the Swing queue, so table updates posted during the ticks
        // land before the table is read.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(7, table.getColumnCount());
        // Column 4 mirrors the row's delta_time and is read-only, while column 5, the key column
        // in the next test, can be edited.
        assertEquals(row.delta_time, table.getValueAt(0, 4));
        assertFalse(table.isCellEditable(0, 4));
        assertTrue(table.isCellEditable(0, 5));

        // Moving last_time back 3,726,000 ms puts it one second past the 3725 s interval, so the
        // third tick presses 'q' again.
        row.setLast_time(System.currentTimeMillis() - 3_726_000);
        event.tick();
        assertEquals(List.of('q', 'q'), Main.API.keysClicked);
    }

    @Test
    void customEventSkipsInactiveRowsAndTicksRowsAddedInTable() throws Exception {
        CustomEventConfig config = new CustomEventConfig();
        ActionInfo idle = new ActionInfo(10, 0, 0, 'i');
        config.CUSTOM_ACTIONS.put("idle", idle);
        // askName is overridden so the add button names the new row "added" without asking the
        // user.
        ActionInfoTable table = new ActionInfoTable(config) {
            @Override
            protected String askName() {
                return "added";
            }
        };
        CustomEvent event = customEvent(config);

        // An inactive row neither presses its key nor moves its countdown off 0.
        event.tick();
        assertTrue(Main.API.keysClicked.isEmpty());
        assertEquals(0, idle.delta_time);

        // The table's component holds a button bar first, and the first button of that bar adds a
        // row.
        JPanel bar = (JPanel) table.getComponent().getComponent(0);
        ((JButton) bar.getComponent(0)).doClick();
        ActionInfo added = config.CUSTOM_ACTIONS.get("added");
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(2, table.getRowCount());
        // Rows go through convertRowIndexToView because view and model order can differ. Model row
        // 1 is the added row, and columns 5, 6 and 3 take its key, its active flag and the 30 that
        // becomes its total time.
        table.setValueAt("k", table.convertRowIndexToView(1), 5);
        table.setValueAt(true, table.convertRowIndexToView(1), 6);
        table.setValueAt(30, table.convertRowIndexToView(1), 3);

        // The event picks up the row added through the table without being installed again, and
        // the row fires on this first tick.
        event.tick();
        assertEquals(List.of('k'), Main.API.keysClicked);
        assertEquals(30, added.getTotal_time());
    }

    private FormationChangerConfig formationConfig;

    /**
     * Each call builds a fresh config and keeps it in formationConfig, so a test can flip CHANGE
     * or clear the key after ticking. The bot starts on formation '8' with SAB on, against a
     * target with 100 max hp and 100 max shield, so the hp and shield values below read as
     * percentages.
     */
    private FormationChanger formationChanger() {
        formationConfig = new FormationChangerConfig();
        formationConfig.CHANGE = true;
        FormationChanger changer = new FormationChanger();
        changer.setConfig(formationConfig);
        changer.install(main);
        main.config.GENERAL.OFFENSIVE.FORMATION = '8';
        main.config.LOOT.SAB.ENABLED = true;
        main.hero.target = new Ship();
        main.hero.target.health.maxHp = 100;
        main.hero.target.health.maxShield = 100;
        return changer;
    }

    private void target(int hp, int shield) {
        main.hero.target.health.hp = hp;
        main.hero.target.health.shield = shield;
    }

    @Test
    void formationSwitchesForLowHpShieldedTargetAndBack() {
        FormationChanger changer = formationChanger();
        // 25 hp with 70 shield switches to '9' in both the config and the hero, and turns SAB off.
        target(25, 70);
        changer.tick();
        assertEquals('9', main.config.GENERAL.OFFENSIVE.FORMATION);
        assertEquals('9', main.hero.formation);
        assertFalse(main.config.LOOT.SAB.ENABLED);

        // One more hp point, 26, is enough to switch back to '8' and turn SAB on again.
        target(26, 70);
        changer.tick();
        assertEquals('8', main.config.GENERAL.OFFENSIVE.FORMATION);
        assertEquals('8', main.hero.formation);
        assertTrue(main.config.LOOT.SAB.ENABLED);

        target(10, 90);
        changer.tick();
        // Losing the target after a switch also restores '8' and SAB.
        main.hero.target = null;
        changer.tick();
        assertEquals('8', main.config.GENERAL.OFFENSIVE.FORMATION);
        assertTrue(main.config.LOOT.SAB.ENABLED);
    }

    @Test
    void formationStaysWithShieldLowChangeOffOrKeyMissing() {
        FormationChanger changer = formationChanger();
        // Shield 69 blocks the switch even at 10 hp, so 70 is the lowest shield that qualifies.
        target(10, 69);
        changer.tick();
        assertEquals('8', main.config.GENERAL.OFFENSIVE.FORMATION);

        target(10, 90);
        // With CHANGE off, numbers that would switch the formation leave it alone.
        formationConfig.CHANGE = false;
        changer.tick();
        assertEquals('8', main.config.GENERAL.OFFENSIVE.FORMATION);

        formationConfig.CHANGE = true;
        // A null OFFENSIVE_FORMATION leaves no key to switch to, so nothing changes and SAB stays
        // on.
        formationConfig.OFFENSIVE_FORMATION = null;
        changer.tick();
        assertEquals('8', main.config.GENERAL.OFFENSIVE.FORMATION);
        assertTrue(main.config.LOOT.SAB.ENABLED);
    }

    @Test
    void petDeathsOnWorkingMapAreCountedOnceUpToLimit() {
        PetMaxDeathConfig config = new PetMaxDeathConfig();
        config.LIMIT_DEATHS = true;
        config.MAX_DEATHS = 2;
        PetMaxDeath limit = new PetMaxDeath();
        limit.setConfig(config);
        limit.install(main);
        main.config.PET.ENABLED = true;
        main.config.GENERAL.WORKING_MAP = 8;
        // Working map 8 is where deaths count, and the hero is placed there before the first
        // death.
        main.hero.map = main.starManager.byId(8);

        // A pet that stays removed across three ticks counts as one death, which stays under
        // MAX_DEATHS of 2.
        main.hero.pet.removed = true;
        limit.tick();
        limit.tick();
        limit.tick();
        assertTrue(main.config.PET.ENABLED);

        // A death on map 1 is off the working map and leaves the count alone.
        petDiesOn(1, limit);
        assertTrue(main.config.PET.ENABLED);

        // The second death on map 8 reaches the limit and disables the pet.
        petDiesOn(8, limit);
        assertFalse(main.config.PET.ENABLED);
        main.config.PET.ENABLED = true;
        // Once the limit is reached, the next tick undoes enabling the pet by hand.
        limit.tick();
        assertFalse(main.config.PET.ENABLED);

        // One tick with LIMIT_DEATHS off lets the count start over: after switching it back on, a
        // single death on map 8 leaves the pet enabled.
        config.LIMIT_DEATHS = false;
        limit.tick();
        config.LIMIT_DEATHS = true;
        main.config.PET.ENABLED = true;
        petDiesOn(8, limit);
        assertTrue(main.config.PET.ENABLED);
    }

    /** The pet comes back, then dies on that map, a tick each. */
    private void petDiesOn(int map, PetMaxDeath limit) {
        main.hero.pet.removed = false;
        limit.tick();
        main.hero.map = main.starManager.byId(map);
        main.hero.pet.removed = true;
        limit.tick();
    }

    @Test
    void petRepairSelectsRepairGearBelowLimitUnlessHpLink() {
        PetRepairConfig config = new PetRepairConfig();
        config.REPAIR_PET = true;
        // LOW_HP_PCT is a fraction, so 0.5 of 100 max hp sets the limit at 50, and 40 hp is below
        // it.
        config.LOW_HP_PCT = 0.5;
        PetRepair repair = new PetRepair();
        repair.setConfig(config);
        repair.install(main);
        main.config.PET.ENABLED = true;
        main.guiManager.pet.active = true;
        main.hero.pet.health.maxHp = 100;
        main.hero.pet.health.hp = 40;

        // A missing gear is reported and the next tick tries again.
        repair.tick();
        // Before REPAIR is in the gear list, the pet stays on PASSIVE.
        assertEquals(PetGear.PASSIVE, main.guiManager.pet.gear);
        // Once REPAIR is available, the next tick selects it.
        main.guiManager.pet.gears.add(PetGear.REPAIR);
        main.guiManager.pet.gears.add(PetGear.HP_LINK);
        repair.tick();
        assertEquals(PetGear.REPAIR, main.guiManager.pet.gear);

        // At 90 hp the tick does not switch away from REPAIR, so rising above the limit changes
        // nothing by itself.
        main.hero.pet.health.hp = 90;
        repair.tick();
        assertEquals(PetGear.REPAIR, main.guiManager.pet.gear);

        main.hero.pet.health.hp = 10;
        // HP_LINK, when already selected, is kept even at 10 hp.
        main.guiManager.pet.gear = PetGear.HP_LINK;
        repair.tick();
        assertEquals(PetGear.HP_LINK, main.guiManager.pet.gear);

        // Any one of REPAIR_PET off, the pet disabled in config or the pet GUI inactive stops the
        // switch, and the gear stays PASSIVE through all three.
        main.guiManager.pet.gear = PetGear.PASSIVE;
        config.REPAIR_PET = false;
        repair.tick();
        config.REPAIR_PET = true;
        main.config.PET.ENABLED = false;
        repair.tick();
        main.config.PET.ENABLED = true;
        main.guiManager.pet.active = false;
        repair.tick();
        assertEquals(PetGear.PASSIVE, main.guiManager.pet.gear);
    }
}
