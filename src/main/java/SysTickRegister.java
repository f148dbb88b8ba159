// A device type that no device file creates yet: it has no register to read or write.
class SysTickRegister {
}
