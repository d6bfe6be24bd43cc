// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot.core.manager;

import com.github.manolo8.darkbot.core.objects.facades.SettingsProxy;
import com.github.manolo8.darkbot.core.objects.facades.SlotBarsProxy;

public class FacadeManager {
    public final SettingsProxy settings = new SettingsProxy();
    public final SlotBarsProxy slotBars = new SlotBarsProxy();
}
