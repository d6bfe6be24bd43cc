/*
 * Runs the traveller module end to end against a test Main and a local Website, capturing
 * System.out to check what it prints. Each test puts jump CPUs on the standard bar and places the
 * hero on a map at a point. It then calls tickModule or tickTask and checks the status, drive
 * target, pressed keys, shop posts and whether the bot still runs. Private timers such as nextTry,
 * nextBuy, nextEquip and itemSlotInvalid are moved with Website.set so that retries need no
 * waiting; the one base wait is really slept. With faction 1, the tests treat map 1 as home.
 */
package com.mirinor.modules;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.config.SafetyInfo;
import com.github.manolo8.darkbot.core.entities.Entity;
import com.github.manolo8.darkbot.core.entities.Npc;
import com.github.manolo8.darkbot.core.entities.Portal;
import com.github.manolo8.darkbot.core.objects.slotbars.Item;
import com.github.manolo8.darkbot.core.objects.slotbars.SlotBar;
import com.github.manolo8.darkbot.core.utils.Location;
import com.github.manolo8.darkbot.modules.MapModule;
import com.mirinor.Website;
import com.mirinor.modules.traveller.Map42Traveller;
import com.mirinor.modules.traveller.config.M42Config;
import com.mirinor.modules.traveller.states.State;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class Map42TravellerTest {
    /**
     * This is the exact body posted to buy one jump CPU. EQUIP is the same request with
     * action=equipItems, so the tests can assert the order of buy and equip.
     */
    private static final String BUY = "POST /ajax/shop.php action=purchase&category=special"
            + "&itemId=equipment_extra_cpu_jp-01&amount=1&level=-1&selectedName=";
    private static final String EQUIP = BUY.replace("purchase", "equipItems");

    private final Main main = new Main();
    private final M42Config config = new M42Config();
    private final Map42Traveller traveller = new Map42Traveller();
    /**
     * out collects everything printed, and stdout keeps the real stream so that stop can put it
     * back.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream stdout = System.out;
    private Website website;

    @BeforeEach
    void start() throws Exception {
        Website.signInDonor();
        Main.API.keysClicked.clear();
        Main.API.refreshes = 0;
        // Autoflush keeps out current when a test reads it in the middle of a run.
        System.setOut(new PrintStream(out, true));
        // Creating the Website points main.backpage.instanceUrl at its own random local port, so
        // the shop posts made by the traveller land there.
        website = new Website(main);
        main.hero.playerInfo.factionId = 1;
        traveller.setConfig(config);
        traveller.install(main);
        // The traveller is made the running module; later tests check whether it hands control to
        // a MapModule and gets it back.
        main.setModule(traveller);
    }

    @AfterEach
    void stop() {
        System.setOut(stdout);
        website.close();
    }

    /** Puts the jump CPU on the standard bar slot of key 0, with that quantity. */
    private void jumpCpus(double quantity) {
        main.facadeManager.slotBars.standardBar.slots.clear();
        // Ten empty slots are added first so that index 9 exists. The same Item also goes into the
        // category bar.
        for (int i = 0; i < 10; i++) main.facadeManager.slotBars.standardBar.slots.add(new SlotBar.Slot(null));
        Item cpu = new Item("equipment_extra_cpu_jp", quantity);
        main.facadeManager.slotBars.standardBar.slots.get(9).item = cpu;
        main.facadeManager.slotBars.categoryBar.items.clear();
        main.facadeManager.slotBars.categoryBar.items.add(cpu);
    }

    private void at(int map, double x, double y) {
        main.hero.map = main.starManager.byId(map);
        main.hero.locationInfo.now.x = x;
        main.hero.locationInfo.now.y = y;
    }

    /**
     * Reads a private field of the traveller to reach its state objects, such as TRAVELING and
     * JUMPING.
     */
    private Object state(String name) throws ReflectiveOperationException {
        Field field = Map42Traveller.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(traveller);
    }

    @Test
    void travelsToTargetMapPortalFromHomeMap() throws Exception {
        jumpCpus(5);
        // On the home map, portals to maps 3 and 2 are listed in that order. The traveller drives
        // to the map-2 portal at (600, 700), not to the first one listed.
        at(1, 0, 0);
        Portal portal = new Portal(main.starManager.byId(2), 600, 700);
        main.mapManager.entities.portals.add(new Portal(main.starManager.byId(3), 100, 100));
        main.mapManager.entities.portals.add(portal);

        traveller.tickModule();
        // The status shows the jumps made so far and, in brackets, the CPU quantity on the key
        // slot.
        assertEquals("???-Traveller | Jumps: 0 (5) | Traveling", traveller.status());
        assertTrue(traveller.canRefresh());
        // While travelling, the hero uses the TRAVEL config and refreshes are allowed.
        assertSame(config.TRAVEL, main.hero.config);
        assertEquals(new Location(600, 700), main.hero.drive.movingTo());

        // Ticking the TRAVELING state directly on a map other than home hands over to a MapModule
        // aimed at map 1.
        at(3, 0, 0);
        ((State) state("TRAVELING")).tickState();
        assertEquals(1, ((MapModule) main.module).target.id);
    }

    @Test
    void equipsOnHomeMapBaseAndSendsHomeFromElsewhere() throws Exception {
        // With no CPUs and away from home, the traveller goes to Equipping, which forbids refresh
        // and sends a MapModule to map 1.
        jumpCpus(0);
        at(5, 0, 0);
        traveller.tickModule();
        assertTrue(traveller.status().endsWith("Equipping"));
        assertFalse(traveller.canRefresh());
        MapModule mapModule = (MapModule) main.module;
        assertEquals(1, mapModule.target.id);
        // Arriving on map 1 ends the MapModule, which hands the module back to the traveller.
        at(1, 1000, 1000);
        mapModule.tick();
        assertSame(traveller, main.module);

        // A base safety at (1000, 1100) gives the hero somewhere to drive; the drive target only
        // has to be within 200 of it.
        Entity base = new Entity();
        base.locationInfo.now.x = 1000;
        base.locationInfo.now.y = 1100;
        main.mapManager.safeties.add(new SafetyInfo(SafetyInfo.Type.BASE, base));
        traveller.tickModule();
        assertTrue(main.hero.drive.movingTo().distance(base.locationInfo.now) <= 200);
        traveller.tickTask();
        assertTrue(website.requests.isEmpty(), "no buying before 5 s at base");

        // The base wait runs in real time here, so the sleep is a little over 5000 ms.
        Thread.sleep(5100);
        // Only the purchase request gets success with showEquipOption true, and that makes the
        // task follow the buy with an equip.
        website.answer = r -> r.contains("purchase") ? "{\"result\":\"success\",\"showEquipOption\":true}" : "";
        traveller.tickModule();
        traveller.tickTask();
        assertEquals(List.of(BUY, EQUIP), website.posts());
        // A further task tick posts nothing once the CPU is bought and equipped.
        traveller.tickTask();
        assertEquals(2, website.posts().size());
    }

    @Test
    void jumpsAfterDelayThenEscapesOnMap42() throws Exception {
        jumpCpus(5);
        // On map 3 with CPUs, the hero switches to the REPAIR_RUN config and presses nothing until
        // the jump delay has passed.
        at(3, 1000, 3000);
        traveller.tickModule();
        assertSame(config.REPAIR_RUN, main.hero.config);
        assertTrue(Main.API.keysClicked.isEmpty());
        // Zeroing nextTry in JUMPING ends the delay, so the next tick presses '0', the key of slot
        // 9.
        Website.set(state("JUMPING"), "nextTry", 0L);
        traveller.tickModule();
        assertEquals(List.of('0'), Main.API.keysClicked);

        // With KEEP_TRAVELLING off, arriving on map 42 counts one jump and prints the success
        // line. It then starts Escaping to x 250 at the same y.
        config.KEEP_TRAVELLING = false;
        at(42, 1000, 3000);
        traveller.tickModule();
        assertEquals("???-Traveller | Jumps: 1 (5) | Escaping", traveller.status());
        assertTrue(out.toString().contains("Successfully travelled to ???-Map! Total Jumps: 1"), out.toString());
        assertEquals(new Location(250, 3000), main.hero.drive.movingTo());

        // From x 250, with an NPC present, the escape goes on to (250, 250) and then across to
        // 21000 - 250 on the same y.
        main.mapManager.entities.npcs.add(new Npc());
        at(42, 250, 3000);
        traveller.tickModule();
        assertEquals(new Location(250, 250), main.hero.drive.movingTo());
        at(42, 250, 250);
        traveller.tickModule();
        assertEquals(new Location(21000 - 250, 250), main.hero.drive.movingTo());

        // Back on map 1 after the escape, the bot stops running.
        at(1, 0, 0);
        traveller.tickModule();
        assertFalse(main.running);
    }

    @Test
    void invalidJumpKeyPausesAfterTenSecondsUnlessStopped() throws Exception {
        jumpCpus(5);
        // If slot 9 holds an item other than a jump CPU, the jump key is invalid.
        main.facadeManager.slotBars.standardBar.slots.get(9).item = new Item("ammunition_laser_lcb-10", 5);
        traveller.tickModule();
        traveller.tickStopped();
        // itemSlotInvalid holds the time the invalid key was first seen. At 1 ms ago the bot keeps
        // running; at 10,001 ms ago it is paused with a message.
        Website.set(traveller, "itemSlotInvalid", System.currentTimeMillis() - 1);
        traveller.tickModule();
        assertTrue(main.running);
        Website.set(traveller, "itemSlotInvalid", System.currentTimeMillis() - 10_001);
        traveller.tickModule();
        assertFalse(main.running);
        assertTrue(out.toString().contains("Configured jump key is not set to a jump CPU"));
    }

    /** Jumping, then the jump key's slot loses its CPU: the task buys elsewhere than at base. */
    private void jumpingWithInvalidSlot() {
        jumpCpus(5);
        at(3, 0, 0);
        traveller.tickModule();
        main.facadeManager.slotBars.standardBar.slots.get(9).item = null;
        traveller.tickModule();
    }

    @Test
    void failedBuysRefreshThenPauseWithPopup() throws Exception {
        // While jumping with an invalid slot, tickTask buys without standing at a base.
        jumpingWithInvalidSlot();

        // A login-redirect error answer triggers one refresh.
        website.answer = r -> "{\"result\":\"error\",\"callback\":\"redirectToLogin\"}";
        traveller.tickTask();
        assertEquals(1, Main.API.refreshes);
        website.answer = r -> "{\"result\":\"success\",\"showEquipOption\":false}";
        // Ten more buys succeed without an equip option, each let through by zeroing nextBuy.
        // Together with the first, that makes 11 posts and 2 refreshes, after which the bot pauses
        // with a message.
        for (int attempt = 2; attempt <= 11; attempt++) {
            assertTrue(main.running);
            Website.set(traveller, "nextBuy", 0L);
            traveller.tickTask();
        }
        assertEquals(11, website.posts().size());
        assertEquals(2, Main.API.refreshes);
        assertFalse(main.running);
        assertTrue(out.toString().contains("Cannot equip jump CPU"));

        // Another module is running: the task does nothing.
        main.module = new MapModule();
        // nextBuy is cleared so that only the other running module can be what holds the post
        // back.
        Website.set(traveller, "nextBuy", 0L);
        traveller.tickTask();
        assertEquals(11, website.posts().size());
    }

    @Test
    void failedEquipsPauseWithPopup() throws Exception {
        jumpingWithInvalidSlot();
        // The buy succeeds, but Website.fails answers every equip with status 500.
        website.answer = r -> "{\"result\":\"success\",\"showEquipOption\":true}";
        website.fails = r -> r.contains("equipItems");
        for (int attempt = 1; attempt <= 4; attempt++) {
            assertTrue(main.running);
            Website.set(traveller, "nextEquip", 0L);
            traveller.tickTask();
        }
        // One buy is followed by four equips, one per tick with nextEquip cleared. After the
        // fourth failure, the bot pauses.
        assertEquals(List.of(BUY, EQUIP, EQUIP, EQUIP, EQUIP), website.posts());
        assertFalse(main.running);
        assertTrue(out.toString().contains("Failed to equip CPU after buying"));
    }
}
