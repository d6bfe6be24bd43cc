// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot.modules;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.core.itf.Module;
import com.github.manolo8.darkbot.core.objects.Map;

/** Travels to a map, then sets back the module it replaced. */
public class MapModule implements Module {
    private Main main;
    private Module back;
    public Map target;

    @Override
    public void install(Main main) {
        this.main = main;
        this.back = main.module;
    }

    public void setTarget(Map target) {
        this.target = target;
    }

    @Override
    public void tick() {
        if (target != null && main.hero.map.id == target.id && back != null) main.setModule(back);
    }

    @Override
    public String status() {
        return "Traveling to " + (target == null ? "-" : target.id);
    }

    @Override
    public boolean canRefresh() {
        return false;
    }
}
