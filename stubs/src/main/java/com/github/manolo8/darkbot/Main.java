// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot;

import com.github.manolo8.darkbot.backpage.BackpageManager;
import com.github.manolo8.darkbot.config.Config;
import com.github.manolo8.darkbot.core.itf.Module;
import com.github.manolo8.darkbot.core.manager.FacadeManager;
import com.github.manolo8.darkbot.core.manager.GuiManager;
import com.github.manolo8.darkbot.core.manager.HeroManager;
import com.github.manolo8.darkbot.core.manager.MapManager;
import com.github.manolo8.darkbot.core.manager.StarManager;
import com.github.manolo8.darkbot.core.manager.StatsManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Main {

    /** The game client's input: records each key pressed and each refresh asked, and prints it. */
    public static final GameApi API = new GameApi();

    public final Config config = new Config();
    public final HeroManager hero = new HeroManager(this);
    public final StatsManager statsManager = new StatsManager();
    public final GuiManager guiManager = new GuiManager();
    public final MapManager mapManager = new MapManager();
    public final StarManager starManager = new StarManager();
    public final FacadeManager facadeManager = new FacadeManager();
    public final BackpageManager backpage = new BackpageManager();
    public Module module;
    public boolean running = true;

    public Module setModule(Module module) {
        module.install(this);
        this.module = module;
        return module;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public static class GameApi {
        public final List<Character> keysClicked = new CopyOnWriteArrayList<>();
        public int refreshes;

        /**
         * Only records and prints the key, where the host's game API presses it in the game
         * client.
         */
        public void keyboardClick(Character key) {
            keysClicked.add(key);
            System.out.println("Key pressed: " + key);
        }

        /**
         * Only counts and prints the request; nothing is reloaded.
         */
        public void handleRefresh() {
            refreshes++;
            System.out.println("Refresh asked");
        }
    }
}
