// Stands in for the bundled library's config object that BatchCloseAction is built with; no member of it is used.
package config;

public class Config {
}
