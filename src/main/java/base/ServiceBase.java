package base;

/**
 * Base of the services that ServiceLocator hands out, one shared instance each.
 */
public abstract class ServiceBase {
}
