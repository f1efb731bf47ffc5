// Stand-in for the mod loader's Mixin service: applies the mod's mixins to the stand-in game classes.
package net.neoforged.fml.loading;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.io.*;
import java.lang.instrument.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.*;
import net.bytebuddy.agent.ByteBuddyAgent;
import org.objectweb.asm.*;
import org.objectweb.asm.tree.*;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.logging.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.MixinEnvironment.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.IConsumer;

public class LoaderMixinService extends MixinServiceAbstract implements IGlobalPropertyService, IClassProvider, IClassBytecodeProvider, ClassFileTransformer {
    private static boolean booted;
    private final Map<IPropertyKey, Object> properties = new HashMap<>();
    private IConsumer<Phase> phases;
    private IMixinTransformer transformer;
    private Method defineClass;

    /**
     * Mixins reach only game classes loaded after this runs, because the transformer is added
     * without retransformation; under the loader, game classes are mixed from their first load.
     */
    public static synchronized void boot() {
        if (booted) return;
        booted = true;
        MixinBootstrap.init();
        Mixins.addConfiguration("essence_ascendance.mixins.json");
        LoaderMixinService service = (LoaderMixinService) MixinService.getService();
        service.phases.accept(Phase.DEFAULT);
        // Without a side the "client" list is skipped.
        MixinEnvironment.getDefaultEnvironment().setSide(Side.CLIENT);
        service.transformer = service.getInternal(IMixinTransformerFactory.class).createTransformer();
        MixinExtrasBootstrap.init();
        Instrumentation instrumentation = ByteBuddyAgent.install();
        // Anonymous classes in mixins become new classes beside their target, which the loader defines.
        instrumentation.redefineModule(ClassLoader.class.getModule(), Set.of(), Map.of(),
                Map.of("java.lang", Set.of(LoaderMixinService.class.getModule())), Set.of(), Map.of());
        try {
            (service.defineClass = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class)).setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
        instrumentation.addTransformer(service);
    }

    public void wire(Phase phase, IConsumer<Phase> phases) { super.wire(phase, phases); this.phases = phases; }

    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        // Only classes under net/minecraft/ are mixed here, unlike the loader, where mixins may
        // also target mod classes.
        if (name == null || !name.startsWith("net/minecraft/") || name.contains("$Anonymous$")) return null;
        try {
            byte[] mixed = transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
            for (MethodNode method : readClass(new ClassReader(mixed), ClassReader.SKIP_DEBUG).methods) {
                for (AbstractInsnNode insn : method.instructions) {
                    if (insn.getOpcode() == Opcodes.NEW && ((TypeInsnNode) insn).desc.contains("$Anonymous$")) {
                        byte[] generated = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), ((TypeInsnNode) insn).desc.replace('/', '.'));
                        defineClass.invoke(loader, null, generated, 0, generated.length);
                    }
                }
            }
            return mixed;
        } catch (Throwable t) {
            // The JVM would swallow it and load the class unmixed.
            t.printStackTrace();
            return null;
        }
    }

    public String getName() { return "LoaderMixinService"; }
    public boolean isValid() { return true; }
    public IClassProvider getClassProvider() { return this; }
    public IClassBytecodeProvider getBytecodeProvider() { return this; }
    public ITransformerProvider getTransformerProvider() { return null; }
    public IClassTracker getClassTracker() { return null; }
    public IMixinAuditTrail getAuditTrail() { return null; }
    public Collection<String> getPlatformAgents() { return List.of(); }
    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    public InputStream getResourceAsStream(String name) { return getClass().getClassLoader().getResourceAsStream(name); }
    protected ILogger createLogger(String name) { return new LoggerAdapterConsole(name); }
    @Deprecated public URL[] getClassPath() { return new URL[0]; }
    public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
    public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, getClass().getClassLoader()); }
    public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return findClass(name, init); }
    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true, 0); }
    public ClassNode getClassNode(String name, boolean transform) throws ClassNotFoundException, IOException { return getClassNode(name, transform, 0); }

    public ClassNode getClassNode(String name, boolean transform, int flags) throws ClassNotFoundException, IOException {
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            return readClass(new ClassReader(in), flags);
        }
    }

    private static ClassNode readClass(ClassReader reader, int flags) {
        ClassNode node = new ClassNode();
        reader.accept(node, flags);
        return node;
    }

    record Key(String name) implements IPropertyKey {}
    public IPropertyKey resolveKey(String name) { return new Key(name); }
    public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }
    public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T fallback) { return (T) properties.getOrDefault(key, fallback); }
    public String getPropertyString(IPropertyKey key, String fallback) { return Objects.toString(properties.get(key), fallback); }
}
