// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot.core.objects.facades;

import com.github.manolo8.darkbot.core.objects.slotbars.CategoryBar;
import com.github.manolo8.darkbot.core.objects.slotbars.SlotBar;

public class SlotBarsProxy {
    public final SlotBar standardBar = new SlotBar();
    public final CategoryBar categoryBar = new CategoryBar();

    /** The standard bar slot of that binding, or null. */
    public SlotBar.Slot getSlot(SettingsProxy.KeyBind keyBind) {
        if (keyBind == null || keyBind.slot >= standardBar.slots.size()) return null;
        return standardBar.slots.get(keyBind.slot);
    }
}
