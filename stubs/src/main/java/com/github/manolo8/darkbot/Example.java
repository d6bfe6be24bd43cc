// Stand-in of the bot host: the example that starts the plugin, playing the host's part and no more.
package com.github.manolo8.darkbot;

import com.github.manolo8.darkbot.config.types.Editor;
import com.github.manolo8.darkbot.config.types.Option;
import com.github.manolo8.darkbot.core.itf.Behaviour;
import com.github.manolo8.darkbot.core.itf.Configurable;
import com.github.manolo8.darkbot.core.itf.Installable;
import com.github.manolo8.darkbot.core.itf.InstructionProvider;
import com.github.manolo8.darkbot.core.itf.Module;
import com.github.manolo8.darkbot.core.itf.Task;
import com.github.manolo8.darkbot.core.itf.Tickable;
import com.github.manolo8.darkbot.extensions.features.Feature;
import com.github.manolo8.darkbot.gui.tree.OptionEditor;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/** Loads the features plugin.json lists, shows their settings and ticks them. */
public class Example {
    private final Main main = new Main();
    private final List<Installable> features = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        new Example().start();
    }

    private void start() throws Exception {
        JsonObject plugin = JsonParser.parseReader(new InputStreamReader(
                Example.class.getResourceAsStream("/plugin.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        JTabbedPane tabs = new JTabbedPane();
        for (var name : plugin.getAsJsonArray("features")) {
            Class<?> type = Class.forName(name.getAsString());
            Installable feature = (Installable) type.getConstructor().newInstance();
            JPanel tab = new JPanel();
            tab.setLayout(new BoxLayout(tab, BoxLayout.Y_AXIS));
            if (feature instanceof Configurable) {
                Object config = configType(type).getConstructor().newInstance();
                ((Configurable<Object>) feature).setConfig(config);
                addEditors(config, tab);
            }
            if (feature instanceof InstructionProvider)
                tab.add(new JTextArea(((InstructionProvider) feature).instructions()));
            feature.install(main);
            if (feature instanceof Module) main.module = (Module) feature;
            features.add(feature);
            tabs.addTab(type.getAnnotation(Feature.class).name(), new JScrollPane(tab));
        }
        JFrame frame = new JFrame("Plugin example");
        JCheckBox running = new JCheckBox("Running", main.running);
        running.addActionListener(e -> main.setRunning(running.isSelected()));
        frame.add(running, "North");
        frame.add(tabs);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(700, 600);
        frame.setVisible(true);
        Executors.newSingleThreadScheduledExecutor().scheduleWithFixedDelay(() -> {
            tick();
            String status = main.module == null ? "-" : main.module.status();
            SwingUtilities.invokeLater(() -> {
                frame.setTitle("Plugin example - " + status);
                running.setSelected(main.running);
            });
        }, 500, 500, TimeUnit.MILLISECONDS);
    }

    private static Class<?> configType(Class<?> type) {
        for (Type itf : type.getGenericInterfaces())
            if (itf instanceof ParameterizedType && ((ParameterizedType) itf).getRawType() == Configurable.class)
                return (Class<?>) ((ParameterizedType) itf).getActualTypeArguments()[0];
        return configType(type.getSuperclass());
    }

    /** Builds each shared editor with the object that holds its field, walking nested options. */
    private static void addEditors(Object holder, JPanel tab) throws Exception {
        for (Field field : holder.getClass().getFields()) {
            Editor editor = field.getAnnotation(Editor.class);
            Object value = field.get(holder);
            if (editor != null && editor.shared()) {
                OptionEditor built = editor.value().getConstructor(holder.getClass()).newInstance(holder);
                tab.add(built.getComponent());
            } else if (field.isAnnotationPresent(Option.class) && value != null && editor == null
                    && !Modifier.isStatic(field.getModifiers()) && value.getClass().getPackageName().startsWith("com.mirinor")) {
                addEditors(value, tab);
            }
        }
    }

    private void tick() {
        if (main.running) {
            if (main.module != null && !run(main.module, main.module::tickModule)) {
                features.remove(main.module);
                main.module = null;
            }
            features.removeIf(f -> f instanceof Behaviour && !run(f, ((Behaviour) f)::tick));
            features.removeIf(f -> f instanceof Task && !run(f, ((Task) f)::tickTask));
        } else {
            features.removeIf(f -> !run(f, ((Tickable) f)::tickStopped));
        }
    }

    /** Runs one tick; a tick that throws is reported and false is returned. */
    private static boolean run(Object feature, Runnable tick) {
        try {
            tick.run();
            return true;
        } catch (RuntimeException e) {
            System.out.println(feature.getClass().getSimpleName() + " failed and is no longer ticked: " + e);
            return false;
        }
    }
}
