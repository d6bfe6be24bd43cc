// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot.config.types;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Editor {
    Class<? extends com.github.manolo8.darkbot.gui.tree.OptionEditor> value();

    /** One editor is built with the object that holds the field, instead of one per field edit. */
    boolean shared() default false;
}
