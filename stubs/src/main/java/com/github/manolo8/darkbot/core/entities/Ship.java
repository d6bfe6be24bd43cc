// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot.core.entities;

import com.github.manolo8.darkbot.core.objects.Health;
import com.github.manolo8.darkbot.core.objects.PlayerInfo;

public class Ship extends Entity {
    public final Health health = new Health();
    public final PlayerInfo playerInfo = new PlayerInfo();
}
