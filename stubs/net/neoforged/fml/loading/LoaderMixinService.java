// Stand-in for the mod loader's Mixin service: applies the mod's mixins to the stand-in game classes.
package net.neoforged.fml.loading;

import com.llamalad7.mixinextras.*;
import java.io.*;
import java.lang.instrument.*;
import java.lang.reflect.*;
import java.net.*;
import java.security.*;
import java.util.*;
import net.bytebuddy.agent.*;
import org.objectweb.asm.*;
import org.objectweb.asm.tree.*;
import org.spongepowered.asm.launch.*;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.logging.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.MixinEnvironment.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.*;

public class LoaderMixinService extends MixinServiceAbstract
        implements IGlobalPropertyService, IClassProvider, IClassBytecodeProvider, ClassFileTransformer {
    private static boolean booted;
    private final Map<IPropertyKey, Object> properties = new HashMap<>();
    private IConsumer<Phase> phases;
    private IMixinTransformer transformer;
    private Method defineClass;

    public static synchronized void boot() {
        if (booted) return;
        booted = true;
        MixinBootstrap.init();
        Mixins.addConfiguration("essence_ascendance.mixins.json");
        LoaderMixinService service = (LoaderMixinService) MixinService.getService();
        service.phases.accept(Phase.DEFAULT);
        // without a side the "client" list is skipped
        MixinEnvironment.getDefaultEnvironment().setSide(Side.CLIENT);
        service.transformer = service.getInternal(IMixinTransformerFactory.class).createTransformer();
        MixinExtrasBootstrap.init();
        Instrumentation instrumentation = ByteBuddyAgent.install();
        // Anonymous classes in mixins become new classes beside their target, which this loader
        // defines itself, as the game's class loader would.
        instrumentation.redefineModule(ClassLoader.class.getModule(), Set.of(), Map.of(),
                Map.of("java.lang", Set.of(LoaderMixinService.class.getModule())), Set.of(), Map.of());
        try {
            service.defineClass = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
        service.defineClass.setAccessible(true);
        instrumentation.addTransformer(service);
    }

    @Override
    public void wire(Phase phase, IConsumer<Phase> phases) {
        super.wire(phase, phases);
        this.phases = phases;
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (name == null || !name.startsWith("net/minecraft/") || name.contains("$Anonymous$")) return null;
        try {
            String binary = name.replace('/', '.');
            byte[] mixed = transformer.transformClassBytes(binary, binary, bytes);
            ClassNode node = new ClassNode();
            new ClassReader(mixed).accept(node, ClassReader.SKIP_DEBUG);
            for (MethodNode method : node.methods) {
                for (AbstractInsnNode insn : method.instructions) {
                    if (insn.getOpcode() == Opcodes.NEW && ((TypeInsnNode) insn).desc.contains("$Anonymous$")) {
                        byte[] generated = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), ((TypeInsnNode) insn).desc.replace('/', '.'));
                        defineClass.invoke(loader, null, generated, 0, generated.length);
                    }
                }
            }
            return mixed;
        } catch (Throwable t) {
            // the JVM would swallow it and load the class unmixed
            t.printStackTrace();
            return null;
        }
    }

    @Override public String getName() { return "LoaderMixinService"; }
    @Override public boolean isValid() { return true; }
    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public InputStream getResourceAsStream(String name) { return getClass().getClassLoader().getResourceAsStream(name); }
    // the default logger prints nothing
    @Override protected ILogger createLogger(String name) { return new LoggerAdapterConsole(name); }

    @Deprecated @Override public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
    @Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException {
        return Class.forName(name, init, getClass().getClassLoader());
    }
    @Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return findClass(name, init); }

    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true); }
    @Override public ClassNode getClassNode(String name, boolean transform) throws ClassNotFoundException, IOException {
        return getClassNode(name, transform, 0);
    }
    @Override public ClassNode getClassNode(String name, boolean transform, int flags) throws ClassNotFoundException, IOException {
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, flags);
            return node;
        }
    }

    record Key(String name) implements IPropertyKey {}
    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
    @SuppressWarnings("unchecked")
    @Override public <T> T getProperty(IPropertyKey key) { return (T) properties.get(key); }
    @Override public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }
    @SuppressWarnings("unchecked")
    @Override public <T> T getProperty(IPropertyKey key, T fallback) { return (T) properties.getOrDefault(key, fallback); }
    @Override public String getPropertyString(IPropertyKey key, String fallback) {
        Object value = properties.get(key);
        return value != null ? value.toString() : fallback;
    }
}
