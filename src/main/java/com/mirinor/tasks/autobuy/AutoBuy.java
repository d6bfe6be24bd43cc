package com.mirinor.tasks.autobuy;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.backpage.BackpageManager;
import com.github.manolo8.darkbot.backpage.HangarManager;
import com.github.manolo8.darkbot.backpage.entities.Item;
import com.github.manolo8.darkbot.backpage.entities.ItemInfo;
import com.github.manolo8.darkbot.core.itf.Configurable;
import com.github.manolo8.darkbot.core.itf.Task;
import com.github.manolo8.darkbot.core.utils.Lazy;
import com.github.manolo8.darkbot.extensions.features.Feature;
import com.github.manolo8.darkbot.gui.utils.Popups;
import com.github.manolo8.darkbot.utils.AuthAPI;
import com.github.manolo8.darkbot.utils.Time;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirinor.Utils.Donat;
import com.mirinor.Utils.VerifierChecker;
import com.mirinor.tasks.autobuy.config.AutoBuyConfig;
import com.mirinor.tasks.autobuy.config.BoosterInfo;
import com.mirinor.tasks.autobuy.entities.Booster;
import com.mirinor.tasks.autobuy.utils.Utils;

import javax.swing.JOptionPane;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Consumer;

/**
 * Polls hangar, pet and booster data every 3 minutes and buys LCB-10, PLT-2026, ECO-10, pet fuel
 * or boosters when the config asks for it.
 */
@Feature(name = "Auto-Buy", description = "Buys ammo and pet-fuel automatically if less than XX remaining \nBuys booster automatically, if they expire.")
public class AutoBuy implements Task, Configurable<AutoBuyConfig> {

    private static final Gson GSON = new Gson();
    private static final JsonParser JSON_PARSER = new JsonParser();

    SimpleDateFormat formatter= new SimpleDateFormat("HH:mm:ss");

    private AutoBuyConfig autoBuyConfig;
    private Main main;

    private BackpageManager backpageManager;
    private HangarManager hangarManager;

    /**
     * Null until the first completed check.
     */
    private Date lastTime;

    private List<Item> items;
    private List<ItemInfo> itemInfos;
    private List<Booster> boosters;

    private List<Item> booster_items;

    private List<String> buyBoosterList;
    private List<String> prev_buyBoosterList;

    /**
     * Replaced in install by Utils.BOOSTER_LIST, which maps a booster code name to the id passed
     * to buyBooster.
     */
    private LinkedHashMap<String, Integer> boosterMap = new LinkedHashMap<>();

    private boolean init = true;
    private boolean firstTick = true;
    private boolean lootX1Exists = false;
    private boolean lootPLTExists = false;
    private boolean lootEcoExists = false;
    private boolean validCheck = false;
    private boolean showedWarning = false;
    private boolean hasPet = false;

    /**
     * Both timers start at construction, so the first timed checks wait their full interval.
     */
    private long lastCheck = System.currentTimeMillis();
    private long lastBuyBoosterCheck = System.currentTimeMillis();

    private boolean buyBoosterListChanged = false;

    private String hangarID;

    private String formattedFuel;
    private String formattedLCB;
    private String formattedPLT;
    private String formattedECO;

    /**
     * Meaningful only while the matching *Exists flag is true.
     */
    private int loot_x1 = -1;
    private int loot_plt = -1;
    private int loot_eco = -1;

    private long quantityX1 = 0;
    private int quantityPlt = 0;
    private int quantityEco = 0;

    private int currentPetFuel;
    private int fuelToBuy;

    /**
     * -1 means not read yet.
     */
    private double userCredits = -1;
    private double userUridium = -1;

    private long startWorking = 0;


    @Override
    public void setConfig(AutoBuyConfig autoBuyConfig) {
        this.autoBuyConfig = autoBuyConfig;
    }

    @Override
    public void install(Main main) {
        // Fields are set only when the signers match and a donor auth id is present. tick and the
        // buy methods rely on them.
        if (!Arrays.equals(VerifierChecker.class.getSigners(), getClass().getSigners())) return;

        AuthAPI api = VerifierChecker.getAuthApi();
        if (api.requireDonor()) {
            if (api.getAuthId() != null) {
                Donat.showDonateDialog();

                this.main = main;
                this.backpageManager = main.backpage;
                this.hangarManager = main.backpage.hangarManager;
                this.items = new ArrayList<>();
                this.itemInfos = new ArrayList<>();
                this.boosters = new ArrayList<>();
                this.buyBoosterList = new ArrayList<>();
                this.prev_buyBoosterList = new ArrayList<>();
                this.boosterMap = Utils.BOOSTER_LIST;

                // The 5 s grace period after install is enforced in tick.
                this.startWorking = System.currentTimeMillis() + 5_000;
            }
        }
    }

    @Override
    public void tick() {
        // The first tick only clears this flag.
        if (this.init) {
            this.init = false;
            return;
        }

        if (this.startWorking > System.currentTimeMillis()) {
            return;
        }

        // Work happens only with a session id, a hero id above zero and an "OK" sid status.
        if (this.main.statsManager.sid != null &&
                this.main.hero.id > 0 &&
                this.backpageManager.sidStatus().contains("OK")) {

            // The first pass loads hangars, waits 2 s and runs a full check. Resetting lastCheck
            // puts the next timed check 3 minutes later.
            if (this.firstTick) {
                setStatus("Initial Check");
                hangarManager.updateHangars();
                hangarID = hangarManager.getActiveHangar();
                Time.sleep(2000);
                mainTick();
                this.lastCheck = System.currentTimeMillis();
                this.firstTick = false;
            }

            // Polls the config for booster selection changes at most every 10 s. Once a change is
            // flagged, polling pauses until the triggered check has run.
            if (!this.buyBoosterListChanged) {
                if (System.currentTimeMillis() - this.lastBuyBoosterCheck >= 10_000) {
                    changedBoostersToBuy();
                }
            }

            // 3 * 60 * 1000 = 180000 ms.
            if (System.currentTimeMillis() - this.lastCheck >= 3 * 60 * 1000 ||
                    (this.buyBoosterListChanged && System.currentTimeMillis() - this.lastBuyBoosterCheck >= 10_000)) { //  Do stuff each 3 mins, or when booster buy list change
                this.buyBoosterListChanged = false;
                try {
                    mainTick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Status and counters are refreshed every tick once one check has completed.
            if (this.lastTime != null) {
                this.setStatus("Last Check: " + this.formatter.format(this.lastTime));

                this.setCurrent(this.formattedECO, this.autoBuyConfig.ECO.ECO_UPDATE);
                this.setCurrent(this.formattedPLT, this.autoBuyConfig.PLT.PLT_UPDATE);
                this.setCurrent(this.formattedLCB, this.autoBuyConfig.LCB.X1_UPDATE);
                this.setCurrent(this.formattedFuel, this.autoBuyConfig.FUEL.FUEL_UPDATE);
            }

        } else {
            setStatus("user invalid");
        }
    }

    /**
     * Order matters: loot ids must be known before quantities, since items are matched by loot id.
     * Booster stats are read before buying so countdowns are current, then read again so the table
     * shows the result.
     */
    private void mainTick() {
        setStatus("Checking... ");
        Time.sleep(1000);
        // A failure here is swallowed and leaves validCheck false, as does an empty item list;
        // checkIfShouldBuyAndBuyThen then only stamps lastCheck.
        this.validCheck = false;
        try {
            updateItemsAndItemInfos();
            getLootIDs();
            getQuantities();
        } catch (Exception ignored) {
        }

        try {
            getBoosterStats();
            getPetFuel();
        } catch (Exception e) {
            e.printStackTrace();
        }

        checkIfShouldBuyAndBuyThen();

        try {
            Time.sleep(100);
            getBoosterStats();
        } catch (Exception e) {
            e.printStackTrace();
        }

        updateBoosterTable();
    }

    private void updateItemsAndItemInfos() {
        // The active hangar is looked up again only if the first tick did not get one.
        if (hangarID == null) {
            Time.sleep(2000);
            this.hangarManager.updateHangars();
            this.hangarID = this.hangarManager.getActiveHangar();
            Time.sleep(4000);
        }
        this.hangarManager.updateHangarData(2000);
        this.itemInfos = this.hangarManager.getItemInfos();
        this.items = this.hangarManager.getItems();

        // These balances feed only the first-pass funding warning.
        this.userCredits = this.main.statsManager.getTotalCredits();
        this.userUridium = this.main.statsManager.getTotalUridium();
    }

    private void getPetFuel() throws Exception {
        if (this.backpageManager.sidStatus().contains("KO") ||
                this.backpageManager.sidStatus().contains("--") ||
                this.backpageManager.sidStatus().contains("ERR")
        ) {
            throw new UnsupportedOperationException("Can't connect when sid is invalid");
        }

        if (this.backpageManager.sidStatus().contains("OK")) {
            Time.sleep(2000);

            // A bad sid throws above. Any status other than OK, KO, -- or ERR skips the request
            // silently.
            HttpURLConnection conn = this.backpageManager.getConnection("indexInternal.es?action=internalDock");
            conn.setRequestMethod("GET");
            conn.setDoOutput(true);

            StringBuilder response = new StringBuilder();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
            }

            String ans = response.toString();
            // Skips the 6 characters of "hasPet" plus the next 2, and reads the value up to the
            // next comma.
            int hasPet_pos = ans.indexOf("hasPet");
            String hasPet_pos_sub = ans.substring(hasPet_pos + 8);
            String bool = hasPet_pos_sub.substring(0, hasPet_pos_sub.indexOf(","));

            if (bool.equals("true")) {
                this.hasPet = true;

                // Same text search for the fuel value: 4 characters of "fuel" plus 2, read up to
                // the next comma.
                int pos = ans.indexOf("fuel");
                String sub_ans = ans.substring(pos + 6);
                String res = sub_ans.substring(0, sub_ans.indexOf(","));
                this.currentPetFuel = Integer.parseInt(res);

                // With comma grouping, 12345 becomes "12,345" and is shown as "12.345".
                this.formattedFuel = String.format("%,d", this.currentPetFuel).replaceAll(",", ".");
                this.setCurrent(this.formattedFuel, this.autoBuyConfig.FUEL.FUEL_UPDATE);
            }
        }
    }

    private void getBoosterStats() throws Exception {
        if (this.backpageManager.sidStatus().contains("KO") ||
                this.backpageManager.sidStatus().contains("--") ||
                this.backpageManager.sidStatus().contains("ERR")
        ) {
            throw new UnsupportedOperationException("Can't connect when sid is invalid");
        }

        if (this.backpageManager.sidStatus().contains("OK")) {
            Time.sleep(1000);
            HttpURLConnection conn = this.backpageManager.getConnection("indexInternal.es?action=internalDock&tpl=internalDockBooster");
            conn.setRequestMethod("GET");
            conn.setDoOutput(true);

            StringBuilder response = new StringBuilder();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
            }

            String ans = response.toString();
            // The booster JSON sits between the itemData and numItems markers, and the fixed
            // offsets trim the text around it. If either marker is absent, indexOf gives -1 and
            // substring throws into mainTick's catch.
            int jsonStartPos = ans.indexOf("itemData");
            int jsonEndPos = ans.indexOf("numItems");

            String boosterInfo = ans.substring(jsonStartPos + 18, jsonEndPos - 9);

            this.getBoosters(boosterInfo);
        }
    }

    /**
     * Every top-level value must be a JSON object. A failure is logged and rethrown.
     */
    private void forEachBooster(String json, Consumer<JsonObject> consumer) {
        try {
            JsonElement booster = JSON_PARSER.parse(json);
            booster.getAsJsonObject().entrySet().forEach(i -> consumer.accept(i.getValue().getAsJsonObject()));
        } catch (Exception e) {
            System.err.println("Failed to iterate boosters");
            throw e;
        }
    }

    private void getBoosters(String json) {
        // Cleared first so the list holds only the latest page.
        this.boosters.clear();
        this.forEachBooster(json, i -> this.boosters.add(GSON.fromJson(i, Booster.class)));
    }

    private void getLootIDs() {
        // Flags are reset each pass, so an item no longer listed is not counted. Old loot ids are
        // kept but guarded by these flags.
        this.lootX1Exists = false;
        this.lootPLTExists = false;
        this.lootEcoExists = false;

        if (!this.itemInfos.isEmpty()) {
            for (ItemInfo itemInfo : this.itemInfos) {
                if (itemInfo.getName().equals("LCB-10")) {
                    this.loot_x1 = itemInfo.getLoot();
                    this.lootX1Exists = true;
                }
                if (itemInfo.getName().equals("PLT-2026")) {
                    this.loot_plt = itemInfo.getLoot();
                    this.lootPLTExists = true;
                }
                if (itemInfo.getName().equals("ECO-10")) {
                    this.loot_eco = itemInfo.getLoot();
                    this.lootEcoExists = true;
                }
                // Stops once all three are found. Otherwise, including on an empty list, the
                // failure message prints.
                if (this.lootX1Exists && this.lootPLTExists && this.lootEcoExists) {
                    return;
                }
            }
        }
        System.out.println("Failed to find loot ids");
    }

    private void getQuantities() {
        this.validCheck = false;

        // Counts are zeroed each pass, so a missing item counts as 0 and falls below any positive
        // minimum.
        if (!this.items.isEmpty()) {
            this.validCheck = true;

            this.quantityX1 = 0;
            this.quantityPlt = 0;
            this.quantityEco = 0;

            for (Item item : this.items) {
                if (this.lootX1Exists && item.getLoot() == this.loot_x1) {
                    this.quantityX1 = item.getQuantity();
                }
                if (this.lootPLTExists && item.getLoot() == this.loot_plt) {
                    this.quantityPlt = item.getQuantity();
                }
                if (this.lootEcoExists && item.getLoot() == this.loot_eco) {
                    this.quantityEco = item.getQuantity();
                }
            }

            this.formattedLCB = String.format("%,d", this.quantityX1).replaceAll(",", ".");
            this.setCurrent(this.formattedLCB, this.autoBuyConfig.LCB.X1_UPDATE);

            this.formattedPLT = String.format("%,d", this.quantityPlt).replaceAll(",", ".");
            this.setCurrent(this.formattedPLT, this.autoBuyConfig.PLT.PLT_UPDATE);

            this.formattedECO = String.format("%,d", this.quantityEco).replaceAll(",", ".");
            this.setCurrent(this.formattedECO, this.autoBuyConfig.ECO.ECO_UPDATE);
        }
    }

    /**
     * Caps the purchase so the tank does not exceed 99999. With 90000 current fuel and AMOUNT_FUEL
     * 20000, it buys 9999.
     */
    private void setFuelAmountToBuy() {
        int maxFuel = 99999;
        if (this.autoBuyConfig.FUEL.AMOUNT_FUEL > maxFuel - this.currentPetFuel) {
            this.fuelToBuy = maxFuel - this.currentPetFuel;
        } else {
            this.fuelToBuy = this.autoBuyConfig.FUEL.AMOUNT_FUEL;
        }
    }

    private void checkIfShouldBuyAndBuyThen() {
        if (!this.validCheck) {
            this.lastCheck = System.currentTimeMillis();
            return;
        }

        try {
            // The funding warning runs once, on the first pass, and only when both balances have
            // been read. Because of the else-if chain, at most one popup shows. For example,
            // AMOUNT_X1 10000 at 10 each needs 100000 credits.
            if (this.userCredits != -1 && this.userUridium != -1 && this.firstTick && !this.showedWarning) {
                int costX1 = 10;
                int costPlt = 500;
                int costEco = 1500;

                if (this.autoBuyConfig.LCB.BUY_X1 &&
                        this.autoBuyConfig.LCB.AMOUNT_X1 * costX1 > this.userCredits) {
                    Popups.showMessageAsync("Warning", "You may have not enough credits to buy that amount of LCB-10 ammo", JOptionPane.INFORMATION_MESSAGE);
                } else if (this.autoBuyConfig.PLT.BUY_PLT &&
                        this.autoBuyConfig.PLT.AMOUNT_PLT * costPlt > this.userCredits) {
                    Popups.showMessageAsync("Warning", "You may have not enough credits to buy that amount of PLT-2026 rockets", JOptionPane.INFORMATION_MESSAGE);
                } else if (this.autoBuyConfig.ECO.BUY_ECO &&
                        this.autoBuyConfig.ECO.AMOUNT_ECO * costEco > this.userCredits) {
                    Popups.showMessageAsync("Warning", "You may have not enough credits to buy that amount of ECO-10 rockets", JOptionPane.INFORMATION_MESSAGE);
                } else if (this.autoBuyConfig.FUEL.BUY_FUEL) {
                    setFuelAmountToBuy();

                    double costFuel = 0.25;

                    if (this.fuelToBuy * costFuel > this.userUridium) {
                        Popups.showMessageAsync("Warning", "You may have not enough uridium to buy that amount of Pet-Fuel", JOptionPane.INFORMATION_MESSAGE);
                    }
                }
                this.showedWarning = true;
            }

            // Each purchase is checked on its own. An exception from any buy skips the rest of
            // this pass, including boosters.
            if (this.autoBuyConfig.LCB.BUY_X1 && this.quantityX1 < this.autoBuyConfig.LCB.MIN_X1) {
                this.buyAmmo("laser_lcb-10");
            }
            if (this.autoBuyConfig.PLT.BUY_PLT && this.quantityPlt < this.autoBuyConfig.PLT.MIN_PLT) {
                this.buyAmmo("rocket_plt-2026");
            }
            if (this.autoBuyConfig.ECO.BUY_ECO && this.quantityEco < this.autoBuyConfig.ECO.MIN_ECO) {
                this.buyAmmo("rocketlauncher_eco-10");
            }
            if (this.autoBuyConfig.FUEL.BUY_FUEL && this.currentPetFuel < this.autoBuyConfig.FUEL.MIN_FUEL && this.hasPet) {
                this.setFuelAmountToBuy();

                this.buyFuel();
            }

            this.checkAndBuyBoosters();
        } catch (Exception ignored) {
        }

        // Stamped even after a failed pass, so the next attempt waits the full 3 minutes.
        this.lastCheck = System.currentTimeMillis();
        this.lastTime = new Date();
    }

    /**
     * A selected booster is bought only when it is on the booster page, has an empty countdown
     * (not active) and is not a subscription.
     */
    private void checkAndBuyBoosters() {
        this.readBoostersToBuy();

        if (!this.buyBoosterList.isEmpty()) {
            for (String currentBooster : this.buyBoosterList) {
                System.out.println("Buy: " + currentBooster);
                int index = this.getBoosterIndex(currentBooster);
                if (index != -1) {
                    String remainingTime = this.boosters.get(index).getCountdown();

                    if (remainingTime.equals("") && !this.boosters.get(index).getSubscription()) {
                        try {
                            System.out.println("Buying Booster: " + currentBooster);
                            this.setStatus("Buying " + currentBooster + "...");
                            this.buyBooster(this.boosterMap.get(currentBooster));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the position of the first booster with that code name, or -1.
     */
    private int getBoosterIndex(String name) {
        if (!this.boosters.isEmpty()) {
            for (Booster booster : this.boosters) {
                if (booster.getCodeName().equals(name)) {
                    return this.boosters.indexOf(booster);
                }
            }
        }
        return -1;
    }

    /**
     * Any ammo_type other than laser_lcb-10 or rocket_plt-2026 is bought as ECO-10 with the ECO
     * amount.
     */
    private void buyAmmo(String ammo_type) throws Exception {
        if (this.backpageManager.sidStatus().contains("KO") ||
                this.backpageManager.sidStatus().contains("--") ||
                this.backpageManager.sidStatus().contains("ERR")) {
            this.lastCheck = System.currentTimeMillis();
            throw new UnsupportedOperationException("Can't connect when sid is invalid");
        }

        String category;
        int amount;

        if (ammo_type.equals("laser_lcb-10")) {
            category = "battery";
            amount = this.autoBuyConfig.LCB.AMOUNT_X1;
            this.setStatus("Buying LCB-10...");
        } else {
            category = "rocket";
            if (ammo_type.equals("rocket_plt-2026")) {
                amount = this.autoBuyConfig.PLT.AMOUNT_PLT;
                this.setStatus("Buying PLT-2026...");
            } else {
                amount = this.autoBuyConfig.ECO.AMOUNT_ECO;
                this.setStatus("Buying ECO-10...");
            }
        }
        Time.sleep(1500);

        String action = "action=purchase&category=" + category + "&itemId=ammunition_" + ammo_type + "&amount=" + amount + "&level=-1&selectedName=";

        if (this.backpageManager.sidStatus().contains("OK")) {
            HttpURLConnection conn = this.backpageManager.getConnection("ajax/shop.php");
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);

            DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
            wr.writeBytes(action);

            wr.flush();
            wr.close();

            StringBuilder response = new StringBuilder();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
            }

            // Success is judged only by this substring, and a failure is only logged.
            if (!response.toString().contains("\"result\":\"success\"")) {
                System.out.println("Failed to buy " + ammo_type);
            } else {
                System.out.println("Bought " + amount + " " + ammo_type);
            }
        }
    }

    private void buyFuel() throws Exception {
        if (this.backpageManager.sidStatus().contains("KO") ||
                this.backpageManager.sidStatus().contains("--") ||
                this.backpageManager.sidStatus().contains("ERR")) {
            this.lastCheck = System.currentTimeMillis();
            throw new UnsupportedOperationException("Can't connect when sid is invalid");
        }

        this.setStatus("Buying PetFuel...");
        Time.sleep(1500);

        String action = "action=purchase&category=petGear&itemId=resource_pet-fuel&amount=" + this.fuelToBuy + "&level=-1&selectedName=";

        if (this.backpageManager.sidStatus().contains("OK")) {
            HttpURLConnection conn = this.backpageManager.getConnection("ajax/shop.php");
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);

            DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
            wr.writeBytes(action);

            wr.flush();
            wr.close();

            StringBuilder response = new StringBuilder();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
            }

            if (!response.toString().contains("\"result\":\"success\"")) {
                System.out.println("Failed to buy Pet-Fuel");
            } else {
                System.out.println("Bought " + this.fuelToBuy + " Pet-Fuel!");
            }
        }
    }

    /**
     * Unlike the ammo and fuel buys, this waits before the sid check. One booster is bought per
     * request.
     */
    private void buyBooster(Integer id) throws Exception {
        Time.sleep(1500);

        if (this.backpageManager.sidStatus().contains("KO") ||
                this.backpageManager.sidStatus().contains("--") ||
                this.backpageManager.sidStatus().contains("ERR")) {
            this.lastCheck = System.currentTimeMillis();
            throw new UnsupportedOperationException("Can't connect when sid is invalid");
        }

        String action = "action=purchase&category=booster&itemId=" + id + "&amount=1&level=-1&selectedName=";

        if (this.backpageManager.sidStatus().contains("OK")) {
            HttpURLConnection conn = this.backpageManager.getConnection("ajax/shop.php");
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);

            DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
            wr.writeBytes(action);

            wr.flush();
            wr.close();

            StringBuilder response = new StringBuilder();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
            }

            if (!response.toString().contains("\"result\":\"success\"")) {
                System.out.println("Failed to buy Booster");

            }
        }
    }

    /**
     * Also stamps lastBuyBoosterCheck, so change polling waits another 10 s after every buy pass.
     */
    private void readBoostersToBuy() { //  Reads boosters to buy config and stores them in a list
        this.buyBoosterList.clear();

        for (String key : this.autoBuyConfig.BOOSTER.BOOSTER_INFO.keySet()) {
            if (this.autoBuyConfig.BOOSTER.BOOSTER_INFO.get(key).autoBuy) {
                buyBoosterList.add(key);
            }
        }
        this.lastBuyBoosterCheck = System.currentTimeMillis();
    }

    private void changedBoostersToBuy() { //  Reads boosters to buy config and stores them in a list
        this.buyBoosterList.clear();

        for (String key : this.autoBuyConfig.BOOSTER.BOOSTER_INFO.keySet()) {
            if (this.autoBuyConfig.BOOSTER.BOOSTER_INFO.get(key).autoBuy) {
                buyBoosterList.add(key);
            }
        }
        // The two-way containsAll compares the lists as sets, so a change in order alone does not
        // count as a change.
        if (!this.prev_buyBoosterList.containsAll(this.buyBoosterList) ||
                !this.buyBoosterList.containsAll(this.prev_buyBoosterList)) { //  If lists are not equal then set changed to true
            this.buyBoosterListChanged = true;
        }
        this.prev_buyBoosterList.clear();
        this.prev_buyBoosterList.addAll(this.buyBoosterList);
        this.lastBuyBoosterCheck = System.currentTimeMillis();
    }

    private void updateBoosterTable() {
        if (!this.boosters.isEmpty()) {
            for (Booster booster : this.boosters) {
                addOrUpdateBoosterInfo(booster);
            }
        }
    }

    /**
     * computeIfAbsent adds a config entry for every booster seen on the page, so the table lists
     * all of them. Inactive boosters show "-".
     */
    private void addOrUpdateBoosterInfo(Booster booster) {
        this.setRemainingTime();

        BoosterInfo info = this.autoBuyConfig.BOOSTER.BOOSTER_INFO.computeIfAbsent(booster.getCodeName(),
                o -> new BoosterInfo(booster.getCodeName()));

        if (!booster.getCountdown().equals("")) {
            info.remainingTime = booster.getRemainingTime();
        } else {
            info.remainingTime = "-";
        }
        this.autoBuyConfig.BOOSTER.BOOSTER_INFO.put(booster.getCodeName(), info);
        this.autoBuyConfig.BOOSTER.BOOSTER_INFO_UPDATE.send(booster.getCodeName());
    }

    /**
     * Takes the text from the first digit onward and strips everything but digits and spaces. It
     * needs at least three numbers, read as days, hours and minutes, e.g. "2 d 5 h 30 min" becomes
     * "2 5 30" and then "2d 5h 30min". With fewer numbers, the remaining time stays unset.
     */
    private void setRemainingTime() {
        if (!this.boosters.isEmpty()) {
            for (Booster booster : this.boosters) {
                if (!booster.getCountdown().equals("")) {
                    String time = booster.getCountdown().replaceAll("\\D+", "");
                    String tmp = booster.getCountdown().substring(booster.getCountdown().indexOf(time.substring(0, 1)));
                    tmp = tmp.replaceAll("[^0-9 ]", "").replaceAll("\\s+", " ");
                    String[] timeParts = tmp.split(" ");
                    if (timeParts.length > 2) {
                        booster.setRemainingTime(timeParts[0] + "d " + timeParts[1] + "h " + timeParts[2] + "min");
                    }
                }

            }
        }
    }

    /**
     * Synchronized so status updates are sent one at a time.
     */
    private synchronized void setStatus(String status) {
        this.autoBuyConfig.STATUS_UPDATE.send(status);
    }

    private synchronized void setCurrent(String current, Lazy<String> toUpdate) {
        toUpdate.send(current);
    }
}
