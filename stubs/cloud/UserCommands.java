// Part of the cloud stand-in: the account commands.
package cloud;

class UserCommands {

    static void register(CloudServer server) {
    }
}
