/*
 * Runs the auto-buy task against a test Main and its hangar data, with a local Website that serves
 * the booster and pet pages and answers shop posts. System.out is captured. Setup fills the sid,
 * credits, uridium, hangar item names and counts so that a pass can read and buy. Each test then
 * switches buy options on, calls tickTask and checks shop posts, status messages, Swing labels and
 * the booster table. The private timers startWorking, lastCheck and lastBuyBoosterCheck are moved
 * with Website.set so that passes run without real waits.
 */
package com.mirinor.tasks;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.backpage.HangarManager;
import com.github.manolo8.darkbot.backpage.entities.Item;
import com.github.manolo8.darkbot.backpage.entities.ItemInfo;
import com.mirinor.Website;
import com.mirinor.tasks.autobuy.AutoBuy;
import com.mirinor.tasks.autobuy.config.AutoBuyConfig;
import com.mirinor.tasks.autobuy.config.BoosterInfoTable;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AutoBuyTest {
    /**
     * The site lists four boosters. DMG-B01 has no countdown and no subscription, EP-B01 has a
     * countdown running and HON-B01 has a subscription running. NEW-B01 is not among the 19 rows
     * the config starts with.
     */
    private static final String BOOSTERS = "{\"1\":{\"code\":\"DMG-B01\",\"name\":\"Damage\",\"cost\":\"10,000\",\"countdown\":\"\",\"isSubscriptionRunning\":false},"
            + "\"2\":{\"code\":\"EP-B01\",\"name\":\"Experience\",\"cost\":\"10,000\",\"countdown\":\"2 d 5 h 30 min\",\"isSubscriptionRunning\":false},"
            + "\"3\":{\"code\":\"HON-B01\",\"name\":\"Honour\",\"cost\":\"10,000\",\"countdown\":\"\",\"isSubscriptionRunning\":true},"
            + "\"4\":{\"code\":\"NEW-B01\",\"name\":\"New\",\"cost\":\"10,000\",\"countdown\":\"\",\"isSubscriptionRunning\":false}}";
    private static final String SHOP = "POST /ajax/shop.php action=purchase&category=";

    private final Main main = new Main();
    private final AutoBuyConfig config = new AutoBuyConfig();
    private final AutoBuy autoBuy = new AutoBuy();
    private final List<String> status = new ArrayList<>();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream stdout = System.out;
    private Website website;
    /**
     * hasPet is volatile because the Website answers from its server thread while the test thread
     * writes the field.
     */
    private volatile boolean hasPet = true;

    @BeforeEach
    void start() throws Exception {
        Website.signInDonor();
        System.setOut(new PrintStream(out, true));
        website = new Website(main);
        // Answers are chosen by request content: the booster dock page, the internal dock page
        // with pet data, and success JSON for anything else, which covers every shop post.
        website.answer = request -> {
            if (request.contains("tpl=internalDockBooster"))
                return "<script>var itemData  = JSON('" + BOOSTERS + "'); var  numItems = 4;</script>";
            if (request.contains("action=internalDock"))
                return "<script>var petData = {\"hasPet\":" + hasPet + ",\"fuel\":12345,\"level\":5};</script>";
            return "{\"result\":\"success\"}";
        };
        // A sid and sidStatus "OK" make the user valid; withoutValidUserNothingIsRead breaks each
        // of them in turn.
        main.statsManager.sid = "sid";
        main.statsManager.credits = 1e9;
        main.statsManager.uridium = 1e9;
        main.hero.id = 7;
        main.backpage.sidStatus = "OK";
        main.backpage.hangarManager.activeHangar = "1";
        // The ItemInfo entries link names to ids, and the Item entries give the counts: LCB-10
        // 500, PLT-2026 12,345, ECO-10 100,000.
        main.backpage.hangarManager.itemInfos.addAll(List.of(
                new ItemInfo("LCB-10", 11), new ItemInfo("PLT-2026", 22), new ItemInfo("ECO-10", 33)));
        main.backpage.hangarManager.items.addAll(List.of(new Item(11, 500), new Item(22, 12_345), new Item(33, 100_000)));
        // Each status message the task reports is appended to status.
        config.STATUS_UPDATE.add(status::add);
        autoBuy.setConfig(config);
        autoBuy.install(main);
    }

    @AfterEach
    void stop() {
        System.setOut(stdout);
        website.close();
    }

    /**
     * Flushes pending Swing updates, then reads the text of the panel's first label.
     */
    private static String label(JPanel panel) throws Exception {
        SwingUtilities.invokeAndWait(() -> { });
        return ((JLabel) panel.getComponent(0)).getText();
    }

    @Test
    void firstPassReadsTheSiteAndBuysWhatIsLowAndShowsIt() throws Exception {
        // ECO is switched on, but its count of 100,000 is not low, so no ECO post appears. Fuel at
        // 12,345 is under MIN_FUEL of 20,000, so it is bought.
        config.LCB.BUY_X1 = true;
        config.PLT.BUY_PLT = true;
        config.ECO.BUY_ECO = true;
        config.FUEL.BUY_FUEL = true;
        config.FUEL.AMOUNT_FUEL = 90_000;
        config.FUEL.MIN_FUEL = 20_000;
        config.BOOSTER.BOOSTER_INFO.get("DMG-B01").autoBuy = true;
        config.BOOSTER.BOOSTER_INFO.get("EP-B01").autoBuy = true;
        config.BOOSTER.BOOSTER_INFO.get("HON-B01").autoBuy = true;
        // The panels and table are built before the pass, so the labels checked afterwards must
        // show updates made after they were built.
        JPanel statusLabel = new AutoBuyConfig.JStatsComponent(config);
        JPanel lcb = new AutoBuyConfig.AmoSettings.JX1Component(config.LCB);
        JPanel plt = new AutoBuyConfig.PLTSettings.JPLTComponent(config.PLT);
        JPanel eco = new AutoBuyConfig.ECOSettings.JECOComponent(config.ECO);
        JPanel fuel = new AutoBuyConfig.FuelSettings.JFUELComponent(config.FUEL);
        BoosterInfoTable boosters = new BoosterInfoTable(config.BOOSTER);
        assertEquals(19, boosters.getRowCount());

        // Two ticks make the first pass. Here the real 5 s sleep stands where the other tests move
        // startWorking back to 0.
        autoBuy.tickTask();
        Thread.sleep(5_000);
        autoBuy.tickTask();

        // LCB and PLT are bought 100,000 at a time and fuel by the amount shown. Only one booster
        // is bought: the one that is neither counting down nor subscribed.
        assertEquals(List.of(
                SHOP + "battery&itemId=ammunition_laser_lcb-10&amount=100000&level=-1&selectedName=",
                SHOP + "rocket&itemId=ammunition_rocket_plt-2026&amount=100000&level=-1&selectedName=",
                SHOP + "petGear&itemId=resource_pet-fuel&amount=87654&level=-1&selectedName=",
                SHOP + "booster&itemId=3&amount=1&level=-1&selectedName="), website.posts());
        assertTrue(status.get(status.size() - 1).matches("Last Check: \\d\\d:\\d\\d:\\d\\d"), status.toString());
        assertTrue(label(statusLabel).startsWith("Status: Last Check: "));
        // Counts are shown with '.' grouping, so 12345 reads "12.345".
        assertEquals("Current: 500", label(lcb));
        assertEquals("Current: 12.345", label(plt));
        assertEquals("Current: 100.000", label(eco));
        assertEquals("Current: 12.345", label(fuel));

        // NEW-B01 from the site adds a 20th row.
        assertEquals(20, boosters.getRowCount());
        assertEquals(3, boosters.getColumnCount());
        // Model row 0 is EP-B01. Its countdown "2 d 5 h 30 min" is shown as "2d 5h 30min", while a
        // booster with no countdown keeps "-".
        int ep = boosters.convertRowIndexToView(0);
        assertEquals("EP-B01", boosters.getValueAt(ep, 0));
        assertEquals(true, boosters.getValueAt(ep, 1));
        assertEquals("2d 5h 30min", boosters.getValueAt(ep, 2));
        assertEquals("-", config.BOOSTER.BOOSTER_INFO.get("DMG-B01").remainingTime);
        // Only column 1, the auto-buy flag, can be edited.
        assertTrue(boosters.isCellEditable(0, 1));
        assertFalse(boosters.isCellEditable(0, 2));
        // A pass with enough credits and a pet prints no warning.
        assertFalse(out.toString().contains("Warning"));
    }

    @Test
    void withoutValidUserNothingIsRead() throws Exception {
        // First there is no sid, then sidStatus is "KO". The three ticks give two "user invalid"
        // statuses, and no request reaches the site.
        main.statsManager.sid = null;
        Website.set(autoBuy, "startWorking", 0L);
        autoBuy.tickTask();
        autoBuy.tickTask();
        main.statsManager.sid = "sid";
        main.backpage.sidStatus = "KO";
        autoBuy.tickTask();
        assertEquals(List.of("user invalid", "user invalid"), status);
        assertTrue(website.requests.isEmpty());
    }

    @Test
    void warnsOnceOnFirstPassAndPrintsFailedBuys() throws Exception {
        // There is no pet and only 999,999 credits. andThen turns every "success" in an answer
        // into "error", so each shop post fails.
        hasPet = false;
        main.statsManager.credits = 999_999;
        config.LCB.BUY_X1 = true;
        config.FUEL.BUY_FUEL = true;
        website.answer = website.answer.andThen(a -> a.replace("success", "error"));
        Website.set(autoBuy, "startWorking", 0L);
        autoBuy.tickTask();
        autoBuy.tickTask();
        // Clearing lastCheck forces a second pass at once.
        Website.set(autoBuy, "lastCheck", 0L);
        autoBuy.tickTask();

        // Both posts are for LCB: fuel is not bought without a pet, and LCB is tried again on the
        // second pass after the first one failed.
        assertEquals(2, website.posts().size());
        assertTrue(website.posts().stream().allMatch(p -> p.contains("laser_lcb-10")));
        String printed = out.toString();
        // The warning is printed only once across both passes, while the failed buy is also
        // printed.
        assertEquals(printed.indexOf("Warning"), printed.lastIndexOf("Warning"));
        assertTrue(printed.contains("not enough credits to buy that amount of LCB-10"));
        assertTrue(printed.contains("Failed to buy laser_lcb-10"));
    }

    @Test
    void failedHangarReadBuysNothingOnOldCounts() throws Exception {
        config.LCB.BUY_X1 = true;
        Website.set(autoBuy, "startWorking", 0L);
        autoBuy.tickTask();
        autoBuy.tickTask();
        // The first pass makes one LCB post, based on the count of 500.
        assertEquals(1, website.posts().size());

        // The replaced HangarManager throws on update, so the next pass cannot refresh the counts.
        // The test expects no buy on the counts it already holds.
        Website.set(autoBuy, "hangarManager", new HangarManager() {
            @Override
            public void updateHangarData(int expiryTime) {
                throw new IllegalStateException("hangar page unreachable");
            }
        });
        Website.set(autoBuy, "lastCheck", 0L);
        autoBuy.tickTask();
        assertEquals(1, website.posts().size());
    }

    @Test
    void laterChecksRunAfterThreeMinutesOrTenSecondsAfterBoosterChange() throws Exception {
        Website.set(autoBuy, "startWorking", 0L);
        autoBuy.tickTask();
        autoBuy.tickTask();
        // Right after the first pass, another tick reads nothing more from the site.
        int pageReads = website.requests.size();
        autoBuy.tickTask();
        assertEquals(pageReads, website.requests.size());

        config.BOOSTER.BOOSTER_INFO.get("DMG-B01").autoBuy = true;
        // With DMG-B01 newly set to auto-buy and lastBuyBoosterCheck 10 s ago, the first tick
        // sends no request. Moving it back 10 s again lets the second tick post the buy with
        // itemId=3.
        Website.set(autoBuy, "lastBuyBoosterCheck", System.currentTimeMillis() - 10_000);
        autoBuy.tickTask();
        assertEquals(pageReads, website.requests.size());
        Website.set(autoBuy, "lastBuyBoosterCheck", System.currentTimeMillis() - 10_000);
        autoBuy.tickTask();
        assertEquals(List.of(SHOP + "booster&itemId=3&amount=1&level=-1&selectedName="), website.posts());

        // Setting lastCheck 180 s back starts a full check, which buys the booster again.
        Website.set(autoBuy, "lastCheck", System.currentTimeMillis() - 180_000);
        autoBuy.tickTask();
        assertEquals(2, website.posts().size());
    }
}
