/*
 * Holds the auto-buy settings shown in the bot's config tree. There is one nested group each for
 * LCB-10, PLT-2026, ECO-10 and pet fuel, each with an enable flag, an amount to buy and a
 * threshold, plus a booster table. Each group also carries a transient Lazy string channel tied to
 * a small Swing panel, which shows pushed strings as "Current: ...". The top-level STATUS_UPDATE
 * channel feeds a "Status: ..." label the same way. The constructor sets the starting values and
 * creates one BoosterInfo per key of Utils.BOOSTER_LIST.
 */
package com.mirinor.tasks.autobuy.config;

import com.github.manolo8.darkbot.config.tree.ConfigField;
import com.github.manolo8.darkbot.config.types.Editor;
import com.github.manolo8.darkbot.config.types.Num;
import com.github.manolo8.darkbot.config.types.Option;
import com.github.manolo8.darkbot.core.utils.Lazy;
import com.github.manolo8.darkbot.gui.tree.OptionEditor;
import com.mirinor.tasks.autobuy.utils.Utils;

import java.util.function.Consumer;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class AutoBuyConfig {

    /**
     * The empty label and the shared JStatsComponent editor make this a status line rather than an
     * editable value. Being transient, it is skipped by serialization, which is why the
     * constructor creates it.
     */
    @Option("")
    @Editor(shared = true, value = JStatsComponent.class)
    public transient Lazy<String> STATUS_UPDATE;

    @Option("LCB-10")
    public AmoSettings LCB = new AmoSettings();

    @Option("PLT-2026")
    public PLTSettings PLT = new PLTSettings();

    @Option("ECO-10")
    public ECOSettings ECO = new ECOSettings();

    @Option("Pet-Fuel")
    public FuelSettings FUEL = new FuelSettings();

    @Option("Booster")
    public BoosterSettings BOOSTER = new BoosterSettings();

    public AutoBuyConfig() {
        LCB.BUY_X1 = false;
        LCB.AMOUNT_X1 = 100000;
        LCB.MIN_X1 = 100000;

        PLT.BUY_PLT = false;
        PLT.AMOUNT_PLT = 100000;
        PLT.MIN_PLT = 50000;

        ECO.BUY_ECO = false;
        ECO.AMOUNT_ECO = 20000;
        ECO.MIN_ECO = 5000;

        FUEL.BUY_FUEL = false;
        FUEL.AMOUNT_FUEL = 20000;
        FUEL.MIN_FUEL = 10000;

        STATUS_UPDATE = new Lazy.NoCache<>();

        // Walks the LinkedHashMap keys in insertion order, so BOOSTER_INFO, also a LinkedHashMap,
        // gets its entries in the same order. The one-argument BoosterInfo constructor used here
        // sets only the name.
        for (String key : Utils.BOOSTER_LIST.keySet()) {
            BOOSTER.BOOSTER_INFO.put(key, new BoosterInfo(key));
        }

    }

    public static class AmoSettings {
        @Option(value = "Auto-Buy", description = "Automatically buys x1 (LCB-10), when less than xxx remaining")
        public boolean BUY_X1;

        @Option("Amount to buy: ")
        @Num(min = 5000, max = 5000000, step = 10000)
        public int AMOUNT_X1;

        @Option("Buy if less than: ")
        @Num(min = 5000, max = 5000000, step = 10000)
        public int MIN_X1;

        /**
         * Channel for the current LCB-10 count text; strings pushed into it are shown by
         * JX1Component.
         */
        @Option("")
        @Editor(shared = true, value = JX1Component.class)
        public transient Lazy<String> X1_UPDATE = new Lazy.NoCache<>();

        /**
         * Display-only editor: getComponent returns the panel itself and edit ignores the bound
         * field, because the label is driven by X1_UPDATE rather than by a field value.
         */
        public static class JX1Component extends JPanel implements OptionEditor {
            @Override
            public JComponent getComponent() {
                return this;
            }

            @Override
            public void edit(ConfigField configField) {

            }

            /**
             * Takes the owning AmoSettings so the listener is attached to that instance's
             * X1_UPDATE channel.
             */
            public JX1Component(AmoSettings config) {
                setOpaque(false);
                JLabel currentX1 = new JLabel();
                // The trailing spaces give the label an initial width before the first value
                // arrives.
                currentX1.setText("Current:   -              ");
                add(currentX1);

                config.X1_UPDATE.add(new Consumer<String>() {
                    @Override
                    public void accept(String info) {
                        // Posted with invokeLater so the label changes on the Swing event dispatch
                        // thread, whichever thread pushed the string.
                        SwingUtilities.invokeLater(() -> currentX1.setText("Current: " + info));
                    }
                });
            }
        }
    }

    /**
     * Same pattern as AmoSettings for PLT-2026 rockets, but the spinners accept values down to
     * 1000.
     */
    public static class PLTSettings {
        @Option(value = "Auto-Buy", description = "Automatically buys PLT-2026 rockets, when less than xxx remaining")
        public boolean BUY_PLT;

        @Option("Amount to buy: ")
        @Num(min = 1000, max = 5000000, step = 10000)
        public int AMOUNT_PLT;

        @Option("Buy if less than: ")
        @Num(min = 1000, max = 5000000, step = 10000)
        public int MIN_PLT;

        @Option("")
        @Editor(shared = true, value = JPLTComponent.class)
        public transient Lazy<String> PLT_UPDATE = new Lazy.NoCache<>();

        public static class JPLTComponent extends JPanel implements OptionEditor {
            @Override
            public JComponent getComponent() {
                return this;
            }

            @Override
            public void edit(ConfigField configField) {

            }

            public JPLTComponent(PLTSettings config) {
                setOpaque(false);
                JLabel currentPLT = new JLabel();
                currentPLT.setText("Current:   -              ");
                add(currentPLT);

                config.PLT_UPDATE.add(new Consumer<String>() {
                    @Override
                    public void accept(String info) {
                        SwingUtilities.invokeLater(() -> currentPLT.setText("Current: " + info));
                    }
                });
            }
        }
    }

    /**
     * Same pattern for ECO-10, with a 500 minimum; MIN_ECO steps by 5000 while AMOUNT_ECO steps by
     * 10000.
     */
    public static class ECOSettings {
        @Option(value = "Auto-Buy", description = "Automatically buys ECO-10 rockets, when less than xxx remaining")
        public boolean BUY_ECO;

        @Option("Amount to buy: ")
        @Num(min = 500, max = 5000000, step = 10000)
        public int AMOUNT_ECO;

        @Option("Buy if less than: ")
        @Num(min = 500, max = 5000000, step = 5000)
        public int MIN_ECO;

        @Option("")
        @Editor(shared = true, value = JECOComponent.class)
        public transient Lazy<String> ECO_UPDATE = new Lazy.NoCache<>();

        public static class JECOComponent extends JPanel implements OptionEditor {
            @Override
            public JComponent getComponent() {
                return this;
            }

            @Override
            public void edit(ConfigField configField) {

            }

            public JECOComponent(ECOSettings config) {
                setOpaque(false);
                JLabel currentECO = new JLabel();
                currentECO.setText("Current:   -              ");
                add(currentECO);

                config.ECO_UPDATE.add(new Consumer<String>() {
                    @Override
                    public void accept(String info) {
                        SwingUtilities.invokeLater(() -> currentECO.setText("Current: " + info));
                    }
                });
            }
        }
    }

    /**
     * Same pattern for pet fuel, but both values are capped at 90000 with step 5000; the defaults
     * of 20000 and 10000 fall inside that range.
     */
    public static class FuelSettings {
        @Option(value = "Auto-Buy", description = "Automatically buys Pet-Fuel, when less than xxx remaining")
        public boolean BUY_FUEL;

        @Option("Amount to buy: ")
        @Num(min = 5000, max = 90000, step = 5000)
        public int AMOUNT_FUEL;

        @Option("Buy if less than: ")
        @Num(min = 5000, max = 90000, step = 5000)
        public int MIN_FUEL;

        @Option("")
        @Editor(shared = true, value = JFUELComponent.class)
        public transient Lazy<String> FUEL_UPDATE = new Lazy.NoCache<>();

        public static class JFUELComponent extends JPanel implements OptionEditor {
            @Override
            public JComponent getComponent() {
                return this;
            }

            @Override
            public void edit(ConfigField configField) {

            }

            public JFUELComponent(FuelSettings config) {
                setOpaque(false);
                JLabel currentFUEL = new JLabel();
                currentFUEL.setText("Current:   -              ");
                add(currentFUEL);

                config.FUEL_UPDATE.add(new Consumer<String>() {
                    @Override
                    public void accept(String info) {
                        SwingUtilities.invokeLater(() -> currentFUEL.setText("Current: " + info));
                    }
                });
            }
        }
    }

    /**
     * Status editor for the whole config. Like the per-group panels, it ignores edit and only
     * mirrors strings pushed through STATUS_UPDATE.
     */
    public static class JStatsComponent extends JPanel implements OptionEditor {

        @Override
        public JComponent getComponent() {
            return this;
        }

        @Override
        public void edit(ConfigField configField) {

        }

        public JStatsComponent(AutoBuyConfig config) {
            setOpaque(false);
            JLabel statusField = new JLabel();
            statusField.setText("Status: Initialized...                     ");
            add(statusField, "span 2, gaptop 5px");

            config.STATUS_UPDATE.add(new Consumer<String>() {
                @Override
                public void accept(String info) {
                    // As in the per-group panels, the text change is moved onto the Swing event
                    // dispatch thread.
                    SwingUtilities.invokeLater(() -> statusField.setText("Status: " + info));
                }
            });
        }
    }

}
